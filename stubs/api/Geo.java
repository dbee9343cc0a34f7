/*
 * Helper of ApiStandIn, the stand-in for the company's REST API behind
 * com.evnelia.data.remote.ApiService (used by the tests and the start command). It holds the
 * location rules that the stand-in applies to its data: distances, delivery-zone containment
 * (radius, polygon, postcode/zip code) and postcode normalising.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

final class Geo {
    private Geo() {
    }

    static final double KM_PER_MILE = 1.609344;

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Ray casting over the zone's coordinates (Coordinate: latitude, longtitude — the app's
     * spelling). Fewer than three points contain nothing.
     */
    static boolean inPolygon(JsonArray coordinates, double lat, double lng) {
        int n = coordinates.size();
        if (n < 3) return false;
        double[] ys = new double[n];
        double[] xs = new double[n];
        for (int k = 0; k < n; k++) {
            JsonObject c = coordinates.get(k).getAsJsonObject();
            ys[k] = Double.parseDouble(c.get("latitude").getAsString());
            xs[k] = Double.parseDouble(c.get("longtitude").getAsString());
        }
        boolean inside = false;
        for (int k = 0, j = n - 1; k < n; j = k++) {
            if ((ys[k] > lat) != (ys[j] > lat)
                    && lng < (xs[j] - xs[k]) * (lat - ys[k]) / (ys[j] - ys[k]) + xs[k]) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Upper case without spaces: "sw1a 1aa" and "SW1A1AA" are the same postcode. */
    static String norm(String code) {
        return code == null ? "" : code.replaceAll("\\s+", "").toUpperCase(Locale.ROOT);
    }

    /**
     * Codes a typed postcode stands for: the whole code and, for a UK-style code (letters, five or
     * more characters), its outward code (all but the last three characters). A US zip code
     * stands only for itself.
     */
    static Set<String> codeForms(String code) {
        Set<String> forms = new LinkedHashSet<>();
        String n = norm(code);
        if (n.isEmpty()) return forms;
        forms.add(n);
        if (n.matches(".*[A-Z].*") && n.length() >= 5) forms.add(n.substring(0, n.length() - 3));
        return forms;
    }

    /**
     * Whether a ZIPCODE/ZIPCODE2 delivery zone covers a postcode: the zone's zipCode, or its
     * firstPartZipCode (+ secondPartZipCode), equals the full code or its outward code.
     */
    static boolean zoneHasCode(JsonObject zone, String code) {
        Set<String> forms = codeForms(code);
        if (forms.isEmpty()) return false;
        String zip = str(zone, "zipCode");
        if (zip != null && forms.contains(norm(zip))) return true;
        String first = str(zone, "firstPartZipCode");
        String second = str(zone, "secondPartZipCode");
        if (first == null) return false;
        return second == null || second.isBlank() ? forms.contains(norm(first)) : forms.contains(norm(first + second));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
