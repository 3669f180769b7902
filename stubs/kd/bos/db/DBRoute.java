// Stand-in for the host platform's database route: every route leads to the one database of setting db.url.
package kd.bos.db;

public class DBRoute {

    public static DBRoute of(String routeKey) {
        return new DBRoute();
    }
}
