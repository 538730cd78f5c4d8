/*
 * Holds the app's known API definitions and looks them up by name.
 */
package india.river.map.gk.config.api;

import india.river.map.gk.config.api.user.UserService;
import india.river.map.gk.config.api.version.AppVersionService;

/**
 * Registry of the known API definitions.
 */

public class ApiRegistry {

    /**
     * Matches names without regard to case and returns the first hit in getAll order, or null when
     * none matches; e.g. "GETAPPVERSIONS" finds the second entry.
     */
    public static ApiDefinition findByName(String name) {

        for (ApiDefinition ad : getAll()) {
            if (ad.getName().equalsIgnoreCase(name)) {
                return ad;
            }
        }

        return null;
    }

    public static ApiDefinition[] getAll() {

        // Builds a new array of new definitions on every call, so lookups never share instances.
        return new ApiDefinition[]{
                new ApiDefinition("spanaUsers", "users details in sapna app",
                        "https://users-api.example/prod", new
                        String[]{"/user", "/user/123"}, UserService.class),

                new ApiDefinition("getAppVersions", "Get Latest App Version",
                        "https://version-api.example/prod", new
                        String[]{"/version", "/version/123"}, AppVersionService.class)

        };
    }


}
