/*
 * Produces the string for an IPv6v4MixedAddressSection on demand: getString formats addr with
 * stringParams and the zone read through collection.this$1, then caches the result in string so
 * later calls skip the formatting.
 */
package inet.ipaddr.ipv6;

import inet.ipaddr.format.util.IPAddressPartConfiguredString;

class IPv6AddressSection$IPv6v4MixedStringCollection$1$1 extends IPAddressPartConfiguredString<IPv6AddressSection.IPv6v4MixedAddressSection, IPv6AddressSection.IPv6v4MixedParams> {
    /**
     * Link back to the enclosing collection, used here only to read the zone.
     */
    final IPv6AddressSection$IPv6v4MixedStringCollection$1 collection;

    IPv6AddressSection$IPv6v4MixedStringCollection$1$1(IPv6AddressSection$IPv6v4MixedStringCollection$1 collection, IPv6AddressSection.IPv6v4MixedAddressSection section, IPv6AddressSection.IPv6v4MixedParams params) {
        super(section, params);
        this.collection = collection;
    }

    @Override
    public String getString() {
        if (this.string == null) {
            this.string = this.stringParams.toString(this.addr, this.collection.this$1.zone);
        }
        return this.string;
    }
}
