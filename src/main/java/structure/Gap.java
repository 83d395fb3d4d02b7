/*
 * A genomic region with two slots for neighboring anchors, both null until filled.
 */
package structure;

public class Gap extends GenomicRegion
{
	private final Anchor[] anchors;

	public Gap(String chromosomeName, int genomicStart, int genomicEnd)
	{
		super(chromosomeName, genomicStart, genomicEnd);
		anchors = new Anchor[2];
		anchors[0] = null;
		anchors[1] = null;
	}

	public Anchor[] getNeighboringAnchors()
	{
		return anchors;
	}
	
	public Anchor getNeighboringAnchor(int i)
	{
		return anchors[i];
	}
	
	/**
	 * Copies the first two elements of a into this gap's own array.
	 */
	public void addAnchors(Anchor[] a)
	{
		anchors[0] = a[0];
		anchors[1] = a[1];
	}
	
	public void addAnchor(int i, Anchor a)
	{
		anchors[i] = a;
	}
	
	public void clearAnchors()
	{
		anchors[0] = null;
		anchors[1] = null;
	}
}
