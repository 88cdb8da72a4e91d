/*
 * Holds a two-level list of cities: named groups, each with a list of City entries that carry only
 * a name. Every nested class is Serializable, since serializing the tree fails on any level that
 * is not.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The cities, in groups.
 */
public class CityEntity implements Serializable {
    private List<CityGroup> groups;

    public List<CityGroup> getGroups() {
        return groups;
    }

    public static class CityGroup implements Serializable {
        private String name;
        private List<City> city;

        public String getName() {
            return name;
        }

        public List<City> getCity() {
            return city;
        }

        public static class City implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
