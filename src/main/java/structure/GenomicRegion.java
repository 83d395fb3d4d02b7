package structure;

/**
 * A genomic region, defined by its start and end position in the genome.
 */
public class GenomicRegion 
{
	private final String chromosomeName;
	private final int genomicStart;
	private final int genomicEnd;
	private final int genomicPosition;

	public GenomicRegion(String chromosomeName, int genomicStart, int genomicEnd)
	{
		this.chromosomeName = chromosomeName;
		this.genomicStart = genomicStart;
		this.genomicEnd = genomicEnd;
		// Midpoint by integer division, so start 100 and end 201 give 150.
		this.genomicPosition = (genomicStart + genomicEnd) / 2;
	}

	public final String getChromosomeName()
	{
		return chromosomeName;
	}
	
	public final int getGenomicStart()
	{
		return genomicStart;
	}

	public final int getGenomicEnd()
	{
		return genomicEnd;
	}

	public final int getGenomicPosition()
	{
		return genomicPosition;
	}

	public boolean contains(int position)
	{
		// Both ends are inclusive.
		return position>=genomicStart && position<=genomicEnd;
	}
	
	public boolean contains(int start, int end){
		return contains(start) && contains(end);
	}
	
	public boolean overlaps(int start, int end){
		// True when the two regions share at least one position, ends inclusive.
		return start <= genomicEnd && end >= genomicStart;
	}

	public boolean overlaps(GenomicRegion r){
		return overlaps(r.getGenomicStart(),r.getGenomicEnd());
	}

	public String printRegion(){
		StringBuilder sb = new StringBuilder();
		sb.append(chromosomeName).append(" ");
		sb.append(Integer.toString(genomicStart)).append(" ");
		sb.append(Integer.toString(genomicEnd));
		return sb.toString();
	}
	
	/**
	 * Square root of the length in kilobases: 4000 gives 2.0, 0 gives 0.0, and a negative length
	 * gives NaN.
	 */
	public static double genomicLengthToDistance(int genomicLength){
		/*
		 * square root of the genomic length in kb
		 */
		return Math.sqrt(((double)genomicLength)/1000);
	}
}
