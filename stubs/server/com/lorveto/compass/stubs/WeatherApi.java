package com.lorveto.compass.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the OpenWeatherMap-shaped weather API (current, hourly and daily forecasts).
 * Every answer is computed from the request's latitude, longitude and time: the temperature from
 * latitude, season and hour, the humidity, clouds and wind from a smooth deterministic function
 * of place and time, and the condition and icon from those.
 */
final class WeatherApi {
    private static final int DEFAULT_HOURLY_COUNT = 96;
    private static final int DEFAULT_DAILY_COUNT = 7;

    /**
     * Only lat, lon and cnt are read here, and appid, units and lang are ignored. A missing or
     * wrong key therefore never gets OpenWeatherMap's 401, and temperatures always come in kelvin,
     * which the real API gives only when units is absent or standard.
     */
    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServers.query(exchange);
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/data/2.5/weather") && !path.equals("/data/2.5/forecast/hourly")
                && !path.equals("/data/2.5/forecast/daily")) {
            StubServers.sendError(exchange, 404, "Internal error");
            return;
        }
        // A place given by q, id or zip gets this 400 here, where OpenWeatherMap would look the
        // place up.
        if (!params.containsKey("lat") || !params.containsKey("lon")) {
            StubServers.sendError(exchange, 400, "Nothing to geocode");
            return;
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(params.get("lat"));
            lon = Double.parseDouble(params.get("lon"));
        } catch (NumberFormatException e) {
            StubServers.sendError(exchange, 400, "wrong latitude or longitude");
            return;
        }
        if (Double.isNaN(lat) || Math.abs(lat) > 90 || Double.isNaN(lon) || Double.isInfinite(lon)) {
            StubServers.sendError(exchange, 400, "wrong latitude or longitude");
            return;
        }
        int count;
        try {
            // cnt has no bounds here, while OpenWeatherMap's daily forecast gives at most 16 days;
            // zero or a negative count gives an empty list.
            count = params.containsKey("cnt") ? Integer.parseInt(params.get("cnt"))
                    : path.endsWith("hourly") ? DEFAULT_HOURLY_COUNT : DEFAULT_DAILY_COUNT;
        } catch (NumberFormatException e) {
            StubServers.sendError(exchange, 400, "cnt is not a number");
            return;
        }
        Place place = new Place(lat, lon);
        long now = System.currentTimeMillis() / 1000;
        JsonObject answer;
        if (path.equals("/data/2.5/weather")) {
            answer = place.current(now);
        } else if (path.endsWith("hourly")) {
            answer = place.hourly(now, count);
        } else {
            answer = place.daily(now, count);
        }
        StubServers.sendJson(exchange, 200, answer.toString());
    }

    private record Condition(int id, String main, String description, String icon) {
    }

    private static final Condition CLEAR = new Condition(800, "Clear", "clear sky", "01");
    private static final Condition FEW_CLOUDS = new Condition(801, "Clouds", "few clouds", "02");
    private static final Condition SCATTERED_CLOUDS = new Condition(802, "Clouds", "scattered clouds", "03");
    private static final Condition BROKEN_CLOUDS = new Condition(803, "Clouds", "broken clouds", "04");
    private static final Condition OVERCAST = new Condition(804, "Clouds", "overcast clouds", "04");
    private static final Condition RAIN = new Condition(500, "Rain", "light rain", "10");
    private static final Condition SNOW = new Condition(600, "Snow", "light snow", "13");
    private static final Condition THUNDERSTORM = new Condition(211, "Thunderstorm", "thunderstorm", "11");
    private static final Condition MIST = new Condition(701, "Mist", "mist", "50");

    /** The weather of one place; times are epoch seconds. */
    private static final class Place {
        private final double lat;
        private final double lon;
        // Half-degree cells: nearby requests share their weather.
        private final long cellLat;
        private final long cellLon;

        Place(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            this.cellLat = Math.round(lat * 2);
            this.cellLon = Math.round(lon * 2);
        }

        /**
         * Carries only weather, main, wind and dt, unlike OpenWeatherMap's current weather, which
         * also has coord, sys, name, clouds and more.
         */
        JsonObject current(long now) {
            JsonObject answer = new JsonObject();
            answer.add("weather", weatherList(now, isDay(now)));
            answer.add("main", main(now));
            answer.add("wind", wind(now));
            answer.addProperty("dt", now);
            return answer;
        }

        JsonObject hourly(long now, int count) {
            long hourStart = Math.floorDiv(now, 3600) * 3600;
            JsonArray list = new JsonArray();
            for (int i = 0; i < count; i++) {
                long t = hourStart + i * 3600L;
                JsonObject hour = new JsonObject();
                hour.addProperty("dt", t);
                hour.add("main", main(t));
                hour.add("weather", weatherList(t, isDay(t)));
                hour.add("wind", wind(t));
                list.add(hour);
            }
            // The answer holds only list, unlike OpenWeatherMap's hourly forecast, which also
            // gives city, cod and cnt.
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        }

        JsonObject daily(long now, int count) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < count; i++) {
                long dayStart = localDayStart(now) + i * 86400L;
                long noon = dayStart + 43200;
                long halfDay = Math.round(halfDayHours(noon) * 3600);
                double min = Double.MAX_VALUE;
                double max = -Double.MAX_VALUE;
                for (int h = 0; h < 24; h++) {
                    double k = tempK(dayStart + h * 3600L);
                    min = Math.min(min, k);
                    max = Math.max(max, k);
                }
                JsonObject temp = new JsonObject();
                temp.addProperty("day", round2(tempK(dayStart + 13 * 3600)));
                temp.addProperty("min", round2(min));
                temp.addProperty("max", round2(max));
                temp.addProperty("night", round2(tempK(dayStart + 23 * 3600)));
                temp.addProperty("eve", round2(tempK(dayStart + 19 * 3600)));
                temp.addProperty("morn", round2(tempK(dayStart + 7 * 3600)));
                JsonObject feelsLike = new JsonObject();
                feelsLike.addProperty("day", round2(feelsLikeK(dayStart + 13 * 3600)));
                feelsLike.addProperty("night", round2(feelsLikeK(dayStart + 23 * 3600)));
                feelsLike.addProperty("eve", round2(feelsLikeK(dayStart + 19 * 3600)));
                feelsLike.addProperty("morn", round2(feelsLikeK(dayStart + 7 * 3600)));
                JsonObject day = new JsonObject();
                day.addProperty("dt", noon);
                day.addProperty("sunrise", noon - halfDay);
                day.addProperty("sunset", noon + halfDay);
                day.add("temp", temp);
                day.add("feels_like", feelsLike);
                day.addProperty("pressure", pressure(noon));
                day.addProperty("humidity", humidity(noon));
                day.addProperty("speed", round2(windSpeed(noon)));
                day.addProperty("deg", round2(360 * noise(5, noon, 12)));
                day.addProperty("clouds", round2(clouds(noon)));
                day.addProperty("pop", round2(pop(noon)));
                day.add("weather", weatherList(noon, true));
                list.add(day);
            }
            JsonObject coord = new JsonObject();
            coord.addProperty("lon", lon);
            coord.addProperty("lat", lat);
            // The city is made up: its name is the coordinates, its country ZZ, its population 0
            // and its id from cityId, and its timezone is whole hours from longitude with no
            // daylight saving. OpenWeatherMap names a real nearby city with its real offset.
            JsonObject city = new JsonObject();
            city.addProperty("id", cityId());
            city.addProperty("name", String.format(Locale.ROOT, "%.2f°%s %.2f°%s",
                    Math.abs(lat), lat < 0 ? "S" : "N", Math.abs(lon), lon < 0 ? "W" : "E"));
            city.add("coord", coord);
            city.addProperty("country", "ZZ");
            city.addProperty("population", 0);
            city.addProperty("timezone", Math.round(lon / 15) * 3600);
            // No cod, message or cnt sit beside city and list, as they do in OpenWeatherMap's
            // daily forecast.
            JsonObject answer = new JsonObject();
            answer.add("city", city);
            answer.add("list", list);
            return answer;
        }

        // Positive and at most 65160, so id * 100 + index stays an Int.
        private int cityId() {
            int latIndex = (int) Math.round(lat) + 90;
            int lonIndex = (int) Math.floorMod(Math.round(lon) + 180, 360L);
            return 1 + latIndex * 360 + lonIndex;
        }

        private JsonObject main(long t) {
            double k = tempK(t);
            JsonObject main = new JsonObject();
            main.addProperty("temp", round2(k));
            main.addProperty("temp_min", round2(k - 0.5 - 1.5 * noise(7, t, 6)));
            main.addProperty("temp_max", round2(k + 0.5 + 1.5 * noise(8, t, 6)));
            main.addProperty("humidity", humidity(t));
            return main;
        }

        private JsonObject wind(long t) {
            JsonObject wind = new JsonObject();
            wind.addProperty("speed", round2(windSpeed(t)));
            return wind;
        }

        private JsonArray weatherList(long t, boolean day) {
            Condition condition = condition(t);
            JsonObject item = new JsonObject();
            item.addProperty("id", condition.id());
            item.addProperty("main", condition.main());
            item.addProperty("description", condition.description());
            item.addProperty("icon", condition.icon() + (day ? "d" : "n"));
            JsonArray list = new JsonArray();
            list.add(item);
            return list;
        }

        private Condition condition(long t) {
            double clouds = clouds(t);
            int humidity = humidity(t);
            double celsius = tempK(t) - 273.15;
            if (humidity >= 90 && windSpeed(t) < 3 && clouds < 80) return MIST;
            if (clouds < 15) return CLEAR;
            if (clouds < 40) return FEW_CLOUDS;
            if (clouds < 65) return SCATTERED_CLOUDS;
            if (humidity < 75) return clouds < 85 ? BROKEN_CLOUDS : OVERCAST;
            if (celsius <= 0) return SNOW;
            if (celsius >= 22 && clouds >= 85) return THUNDERSTORM;
            return RAIN;
        }

        // Mean by latitude, a season that peaks in late July in the north (January in the south),
        // a daily swing that peaks at 15:00 local time, and a slow wander of a few degrees.
        private double tempK(long t) {
            double absLat = Math.abs(lat);
            double mean = 27 - 0.08 * absLat - 0.006 * absLat * absLat;
            double season = 0.3 * absLat * Math.signum(lat) * Math.cos(2 * Math.PI * (dayOfYear(t) - 200) / 365.25);
            double daily = 5 * Math.cos(2 * Math.PI * (localHour(t) - 15) / 24);
            double wander = 6 * (noise(1, t, 24) - 0.5);
            return mean + season + daily + wander + 273.15;
        }

        private double feelsLikeK(long t) {
            double celsius = tempK(t) - 273.15;
            double wind = windSpeed(t);
            double feels = celsius < 10 ? celsius - 0.7 * wind
                    : celsius > 26 ? celsius + (humidity(t) - 40) * 0.1
                    : celsius - 0.2 * wind;
            return feels + 273.15;
        }

        private int humidity(long t) {
            return (int) Math.round(30 + 70 * noise(2, t, 8));
        }

        private double clouds(long t) {
            return 100 * noise(3, t, 8);
        }

        private double windSpeed(long t) {
            double n = noise(4, t, 12);
            return 0.5 + 11 * n * n;
        }

        private int pressure(long t) {
            return (int) Math.round(1013 + 24 * (noise(6, t, 24) - 0.5));
        }

        private double pop(long t) {
            Condition condition = condition(t);
            if (condition == RAIN || condition == SNOW || condition == THUNDERSTORM) {
                return Math.min(1, 0.4 + 0.6 * (humidity(t) - 75) / 25.0);
            }
            return 0.3 * clouds(t) / 100;
        }

        private boolean isDay(long t) {
            long noon = localDayStart(t) + 43200;
            return Math.abs(t - noon) <= halfDayHours(t) * 3600;
        }

        // Hours from local solar noon to sunset, from the sun's declination on that day.
        private double halfDayHours(long t) {
            double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear(t)) / 365.25);
            double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
            return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15;
        }

        // Start (epoch seconds) of the local solar day that holds t.
        private long localDayStart(long t) {
            long offset = Math.round(lon * 240);
            return Math.floorDiv(t + offset, 86400) * 86400 - offset;
        }

        private double localHour(long t) {
            return Math.floorMod(t + Math.round(lon * 240), 86400L) / 3600.0;
        }

        private static double dayOfYear(long t) {
            return (t / 86400.0) % 365.2425;
        }

        // A smooth value in [0, 1] for this place: hashed knots every periodHours, eased between.
        private double noise(int channel, long t, double periodHours) {
            double x = t / 3600.0 / periodHours;
            long knot = (long) Math.floor(x);
            double f = x - knot;
            f = f * f * (3 - 2 * f);
            return hash01(channel, knot) * (1 - f) + hash01(channel, knot + 1) * f;
        }

        private double hash01(int channel, long knot) {
            long h = cellLat * 0x9E3779B97F4A7C15L ^ cellLon * 0xC2B2AE3D27D4EB4FL
                    ^ channel * 0x165667B19E3779F9L ^ knot * 0xD6E8FEB86659FD93L;
            h ^= h >>> 33;
            h *= 0xFF51AFD7ED558CCDL;
            h ^= h >>> 33;
            h *= 0xC4CEB9FE1A85EC53L;
            h ^= h >>> 33;
            return (h >>> 11) * 0x1.0p-53;
        }

        private static double round2(double value) {
            return Math.round(value * 100) / 100.0;
        }
    }
}
