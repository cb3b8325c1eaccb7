// Stand-in for the Facebook Audience Network SDK, an ad service (see README).
package com.facebook.ads;

/**
 * This stub carries no error code or message, unlike the SDK's getErrorCode and getErrorMessage.
 */
public class AdError {
}
