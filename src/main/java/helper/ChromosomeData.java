/*
 * Holds fixed reference values for the 24 human chromosome names in the chromosomes array:
 * sequence lengths plus start and end coordinates of centromeres and of unmappable regions. Every
 * member is static and filled by static initializers when the class is first used, so callers read
 * the values without creating an instance. Each map uses the same 24 keys as the array, and the
 * converter's main checks its first argument against that array.
 */
package helper;

import java.util.HashMap;

/**
 * Storage of chromosome names, lengths, and coordinate restrictions.
 *
 */
public class ChromosomeData {

    // human chromosome names
    public static final String[] chromosomes = {
            "chr1","chr2","chr3","chr4","chr5","chr6","chr7","chr8","chr9","chr10","chr11","chr12",
            "chr13","chr14","chr15","chr16","chr17","chr18","chr19","chr20","chr21","chr22","chrX","chrY"
    };

    // chromosome sequence lengths
    public static final HashMap<String, Integer> length = new HashMap<>(100);
    static {
        // Lengths in bases, keyed by chromosome name. For a name outside the array, get returns
        // null, which throws NullPointerException if unboxed to int. A capacity of 100 is far
        // above 24 entries, so the map never resizes.
        length.put("chr1", 249250621);
        length.put("chr2", 243199373);
        length.put("chr3", 198022430);
        length.put("chr4", 191154276);
        length.put("chr5", 180915260);
        length.put("chr6", 171115067);
        length.put("chr7", 159138663);
        length.put("chr8", 146364022);
        length.put("chr9", 141213431);
        length.put("chr10", 135534747);
        length.put("chr11", 135006516);
        length.put("chr12", 133851895);
        length.put("chr13", 115169878);
        length.put("chr14", 107349540);
        length.put("chr15", 102531392);
        length.put("chr16", 90354753);
        length.put("chr17", 81195210);
        length.put("chr18", 78077248);
        length.put("chr19", 59128983);
        // Values do not fall with array order; e.g. chr20 at 63025520 is longer than chr19 at
        // 59128983, so code must not treat the array as sorted by length.
        length.put("chr20", 63025520);
        length.put("chr21", 48129895);
        length.put("chr22", 51304566);
        length.put("chrX", 155270560);
        length.put("chrY", 59373566);
    }

    /**
     * Chromosome data with centromere start coordinates.
     */
    public static final HashMap<String, Integer> centromereStart;
    static {
        centromereStart = new HashMap<>(100);
        // Read together with centromereEnd for each name; e.g. chr1 runs from 121500000 to
        // 128900000, a span of 7400000 bases.
        centromereStart.put("chr1", 121500000);
        centromereStart.put("chr2", 90500000);
        centromereStart.put("chr3", 87900000);
        centromereStart.put("chr4", 48200000);
        centromereStart.put("chr5", 46100000);
        centromereStart.put("chr6", 58700000);
        centromereStart.put("chr7", 58000000);
        centromereStart.put("chr8", 43100000);
        centromereStart.put("chr9", 47300000);
        centromereStart.put("chr10", 38000000);
        centromereStart.put("chr11", 51600000);
        centromereStart.put("chr12", 33300000);
        centromereStart.put("chr13", 16300000);
        centromereStart.put("chr14", 16100000);
        centromereStart.put("chr15", 15800000);
        centromereStart.put("chr16", 34600000);
        centromereStart.put("chr17", 22200000);
        centromereStart.put("chr18", 15400000);
        centromereStart.put("chr19", 24400000);
        centromereStart.put("chr20", 25600000);
        centromereStart.put("chr21", 10900000);
        centromereStart.put("chr22", 12200000);
        centromereStart.put("chrX", 54800000);
        centromereStart.put("chrY", 11600000);
    }

    /**
     * Chromosome data with centromere end coordinates.
     */
    public static final HashMap<String, Integer> centromereEnd;
    static {
        centromereEnd = new HashMap<>(100);
        // Each end is greater than the matching value in centromereStart, e.g. chr10 runs from
        // 38000000 to 42300000.
        centromereEnd.put("chr1", 128900000);
        centromereEnd.put("chr2", 96800000);
        centromereEnd.put("chr3", 91000000);
        centromereEnd.put("chr4", 52700000);
        centromereEnd.put("chr5", 50700000);
        centromereEnd.put("chr6", 63300000);
        centromereEnd.put("chr7", 61700000);
        centromereEnd.put("chr8", 48100000);
        centromereEnd.put("chr9", 50700000);
        centromereEnd.put("chr10", 42300000);
        centromereEnd.put("chr11", 55700000);
        centromereEnd.put("chr12", 38200000);
        centromereEnd.put("chr13", 19500000);
        centromereEnd.put("chr14", 19100000);
        centromereEnd.put("chr15", 20700000);
        centromereEnd.put("chr16", 38600000);
        centromereEnd.put("chr17", 25800000);
        centromereEnd.put("chr18", 19000000);
        centromereEnd.put("chr19", 28600000);
        centromereEnd.put("chr20", 29400000);
        centromereEnd.put("chr21", 14300000);
        centromereEnd.put("chr22", 17900000);
        centromereEnd.put("chrX", 63000000);
        centromereEnd.put("chrY", 13400000);
    }

    /**
     * Approximate starting coordinates of unmappable regions.
     */
    public static final HashMap<String, Integer> unmappableStart;
    static {
        // For chrY both bounds equal the centromere bounds, and for chr1 only the start does.
        // Elsewhere they differ; e.g. chr9 runs from 47230129 to 65464699, well past its
        // centromere end of 50700000.
        unmappableStart = new HashMap<>(100);
        unmappableStart.put("chr1", 121500000);
        unmappableStart.put("chr2", 90498822);
        unmappableStart.put("chr3", 90548159);
        unmappableStart.put("chr4", 49677386);
        unmappableStart.put("chr5", 46415518);
        unmappableStart.put("chr6", 58800906);
        unmappableStart.put("chr7", 57912375);
        unmappableStart.put("chr8", 43865326);
        unmappableStart.put("chr9", 47230129);
        unmappableStart.put("chr10", 39197039);
        unmappableStart.put("chr11", 51621618);
        unmappableStart.put("chr12", 34874580);
        // A start of 1 for chr13, chr14, chr15, chr21 and chr22 puts the region at the
        // chromosome's first coordinate. The region then covers everything up to the matching
        // unmappableEnd, e.g. 19027509 for chr13.
        unmappableStart.put("chr13", 1);
        unmappableStart.put("chr14", 1);
        unmappableStart.put("chr15", 1);
        unmappableStart.put("chr16", 35352072);
        unmappableStart.put("chr17", 22273274);
        unmappableStart.put("chr18", 15395378);
        unmappableStart.put("chr19", 24611373);
        unmappableStart.put("chr20", 26325903);
        unmappableStart.put("chr21", 1);
        unmappableStart.put("chr22", 1);
        unmappableStart.put("chrX", 58564294);
        unmappableStart.put("chrY", 11600000);
    }

    /**
     * Approximate end coordinates of unmappable regions.
     */
    public static final HashMap<String, Integer> unmappableEnd;
    static {
        unmappableEnd = new HashMap<>(100);
        // Each end exceeds its start; e.g. the chr2 region covers 95321621 - 90498822 = 4822799
        // bases.
        unmappableEnd.put("chr1", 142600000);
        unmappableEnd.put("chr2", 95321621);
        unmappableEnd.put("chr3", 93495226);
        unmappableEnd.put("chr4", 52618941);
        unmappableEnd.put("chr5", 49429326);
        unmappableEnd.put("chr6", 61863103);
        unmappableEnd.put("chr7", 61504652);
        unmappableEnd.put("chr8", 46827649);
        unmappableEnd.put("chr9", 65464699);
        unmappableEnd.put("chr10", 42220905);
        unmappableEnd.put("chr11", 54697528);
        unmappableEnd.put("chr12", 37846199);
        unmappableEnd.put("chr13", 19027509);
        unmappableEnd.put("chr14", 19095775);
        unmappableEnd.put("chr15", 19956528);
        unmappableEnd.put("chr16", 46308899);
        unmappableEnd.put("chr17", 25256685);
        unmappableEnd.put("chr18", 18500244);
        unmappableEnd.put("chr19", 27718549);
        unmappableEnd.put("chr20", 29414525);
        unmappableEnd.put("chr21", 14335513);
        unmappableEnd.put("chr22", 16058460);
        unmappableEnd.put("chrX", 61683230);
        unmappableEnd.put("chrY", 13400000);
    }

}
