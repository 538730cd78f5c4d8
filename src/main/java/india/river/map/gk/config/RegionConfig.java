/*
 * Region constants; the Tokyo one backs the Cognito identity provider and credential cache.
 */
package india.river.map.gk.config;

import com.amazonaws.regions.Regions;

public class RegionConfig {

    public static final Regions tokyoRegion = Regions.fromName("ap-northeast-1");
    public static final Regions singaporeRegion = Regions.fromName("ap-southeast-1");

}
