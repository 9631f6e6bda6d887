/*
 * Shares one stateless PrefixedGroupingCreator whose createDivision builds an
 * IPAddressBitsDivision from the value range, bit count and default radix, passing network and
 * networkPrefixLength through unchanged.
 */
package inet.ipaddr.ipv6;

import inet.ipaddr.IPAddressNetwork;
import inet.ipaddr.format.AddressDivisionBase;
import inet.ipaddr.format.AddressDivisionGrouping;
import inet.ipaddr.format.IPAddressBitsDivision;

final class IPv6AddressSection$$Lambda$44 implements AddressDivisionGrouping.PrefixedGroupingCreator {
    static final AddressDivisionGrouping.PrefixedGroupingCreator $instance = new IPv6AddressSection$$Lambda$44();

    /**
     * Private so that callers reuse $instance instead of building new copies.
     */
    private IPv6AddressSection$$Lambda$44() {
    }

    @Override
    public AddressDivisionBase createDivision(long value, long upperValue, int bitCount, int defaultRadix, IPAddressNetwork network, Integer networkPrefixLength) {
        return new IPAddressBitsDivision(value, upperValue, bitCount, defaultRadix, network, networkPrefixLength);
    }
}
