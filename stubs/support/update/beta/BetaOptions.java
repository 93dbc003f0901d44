/*
 * Stand-in for support.update.beta.BetaOptions (the app's wrapper around the Bugly upgrade SDK, not
 * in the sources): the icons of the upgrade notice and the screens it may show on.
 */
package support.update.beta;

import java.util.ArrayList;
import java.util.List;

public class BetaOptions {
    public int largeIconId;
    public int smallIconId;
    public int bannerId;
    public List<Class<?>> upgradeActivities = new ArrayList<>();
}
