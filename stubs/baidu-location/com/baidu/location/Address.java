// Plain stand-in for the Baidu Location SDK's Address: the parts of a located address.
package com.baidu.location;

public final class Address {
    public final String address;
    public final String country;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String town;
    public final String street;
    public final String streetNumber;

    private Address(Builder b) {
        country = b.country;
        province = b.province;
        city = b.city;
        cityCode = b.cityCode;
        district = b.district;
        town = b.town;
        street = b.street;
        streetNumber = b.streetNumber;
        address = b.address != null ? b.address : join(province, city, district, town, street, streetNumber);
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.isEmpty() && sb.indexOf(p) < 0) sb.append(p);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public static class Builder {
        private String address, country, province, city, cityCode, district, town, street, streetNumber;

        public Builder country(String v) { country = v; return this; }
        public Builder province(String v) { province = v; return this; }
        public Builder city(String v) { city = v; return this; }
        public Builder cityCode(String v) { cityCode = v; return this; }
        public Builder district(String v) { district = v; return this; }
        public Builder town(String v) { town = v; return this; }
        public Builder street(String v) { street = v; return this; }
        public Builder streetNumber(String v) { streetNumber = v; return this; }
        /** The full address text; when not given it is made from the parts. */
        public Builder address(String v) { address = v; return this; }

        public Address build() { return new Address(this); }
    }
}
