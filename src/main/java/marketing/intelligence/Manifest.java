/*
 * Holds the maps-receive permission name as a compile-time string constant.
 */
package marketing.intelligence;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="marketing.intelegency.permission.MAPS_RECEIVE";
    }
}
