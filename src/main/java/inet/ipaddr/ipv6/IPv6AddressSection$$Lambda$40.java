/*
 * Shares one stateless GroupingCreator whose createDivision builds an IPAddressBitsDivision from
 * the value range, bit count and default radix, with no network or prefix length.
 */
package inet.ipaddr.ipv6;

import inet.ipaddr.format.AddressDivisionBase;
import inet.ipaddr.format.AddressDivisionGrouping;
import inet.ipaddr.format.IPAddressBitsDivision;

final class IPv6AddressSection$$Lambda$40 implements AddressDivisionGrouping.GroupingCreator {
    static final AddressDivisionGrouping.GroupingCreator $instance = new IPv6AddressSection$$Lambda$40();

    /**
     * Private so that $instance stays the only copy.
     */
    private IPv6AddressSection$$Lambda$40() {
    }

    @Override
    public AddressDivisionBase createDivision(long value, long upperValue, int bitCount, int defaultRadix) {
        return new IPAddressBitsDivision(value, upperValue, bitCount, defaultRadix);
    }
}
