// Stand-in for the voice assistant SDK's providers (providers.*): the SDK is not served; maps the app's page names to the names tracking uses.
package providers;

public final class PageNameMapper {

    private PageNameMapper() {
    }

    public static String map(String pageName) {
        if (pageName == null) {
            return "";
        }
        if ("page_cruise".equals(pageName)) {
            return "main_page";
        }
        return pageName;
    }
}
