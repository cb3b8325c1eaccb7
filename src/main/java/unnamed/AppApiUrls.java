/*
 * Holds the seven feed endpoints. SwipeExitFragment copies them into its own fields when an
 * instance is constructed, and the fields are not final. Reassigning one therefore affects only
 * fragments created afterwards.
 */
package unnamed;

public class AppApiUrls {

    public static  String apiUrl1 = "http://apps-feed.example//catalog/api_1.php";
    public static  String apiUrl2 = "http://apps-feed.example//catalog/api_2.php";
    public static  String apiUrl3 = "http://apps-feed.example//catalog/api_3.php";
    public static  String apiUrl4 = "http://apps-feed.example//catalog/api_4.php";
    public static  String apiUrl5 = "http://apps-feed.example//catalog/api_5.php";
    public static  String apiUrl6 = "http://apps-feed.example//catalog/api_6.php";
    public static  String apiUrl7 = "http://apps-feed.example//catalog/api_7.php";

}
