/*
 * Models one paired-end tag interaction between two genomic regions. It carries the protein
 * factor, the count, p and FDR values, a motif code and two anchor slots. The preferred spatial
 * distance decays exponentially with the count and is computed once, in the constructor, from the
 * static parameters in effect at that moment. assignAnchorDirections turns the motif code into
 * flags and directions on the two anchors, which must be set first.
 */
package structure;

import tree.Cluster;

public class PETInteraction
{
	/**
	 * Motif codes for the interaction as a whole; getMotifDirection turns them into Anchor
	 * directions for each end.
	 */
	public static final int NO_MOTIF = 10;
	public static final int CONVERGENT = 20;
	public static final int DIVERGENT = 30;
	public static final int TANDEM_LEFT = 40;
	public static final int TANDEM_RIGHT = 50;
	public static int PET_GENOMIC_DISTANCE_CUTOFF = 2000000;
	public static final String ER = "ER";
	public static final String CTCF = "CTCF";
	public static final String POLII = "PolII";
	public static final String[] PROTEIN_FACTORS = new String[]{ER, CTCF, POLII};
	
	/*
	 * -------------------------------BEGIN INTERACTION FREQUENCY PARAMETERS------------------------------
	 */
	// coefficient for calculation of expected interaction frequency
	public static double COEFFICIENT = 0.5;
	// \gamma
	public static double DECAY_CONSTANT = 0.2;
	/**
	 * The count at which the exponential term equals COEFFICIENT exactly.
	 */
	public static double IF_SHIFT = 2.0;
	/**
	 * Lower bound added to every preferred distance, so it stays above this value for any count.
	 */
	public static double MINIMUM_DISTANCE_CUTOFF = 0.01;
	/*
	 * -------------------------------END INTERACTION FREQUENCY PARAMETERS------------------------------
	 */
	
	private final String factor;
	private final GenomicRegion[] genomicRegions;	
	private final int interactionCount;
	private final double pValue;
	private final double fdrValue;
	private final double preferredDistance;
	private final Anchor[] anchors;
	private final int motif;
	
	/**
	 * Reads only indices 0 and 1 of each array, and leaves both anchors null until setAnchor or
	 * setAnchors is called.
	 */
	public PETInteraction(String factor, String[] chromosomeNames, int[] genomicStarts, int[] genomicEnds, int interactionCount, double pValue, double fdrValue, int motif)
	{
		genomicRegions = new GenomicRegion[2];
		anchors = new Anchor[2];
		this.factor = factor;
		for (int i = 0; i<2; i++)
		{
			genomicRegions[i] = new GenomicRegion(chromosomeNames[i], genomicStarts[i], genomicEnds[i]);
			this.anchors[i] = null;
		}
		this.interactionCount = interactionCount;
		this.pValue = pValue;
		this.fdrValue = fdrValue;
		// Uses the static parameters current at construction time; later changes to them do not
		// update this value.
		this.preferredDistance = calculatePreferredDistance(interactionCount);
		this.motif = motif;
	}
	
	/**
	 * Builds an interaction between two clusters on one chromosome. It sets p and FDR to zero and
	 * the motif to NO_MOTIF. It also creates a new anchor for each end with the cluster's bounds,
	 * linked to that cluster.
	 */
	public PETInteraction(String factor, String chromosomeName, Cluster cluster0, Cluster cluster1, int interactionCount)
	{
		genomicRegions = new GenomicRegion[2];
		anchors = new Anchor[2];
		this.pValue = 0.0;
		this.fdrValue = 0.0;
		this.factor = factor;
		int[] starts = new int[]{cluster0.getGenomicStart(), cluster1.getGenomicStart()};
		int[] ends = new int[]{cluster0.getGenomicEnd(), cluster1.getGenomicEnd()};
		genomicRegions[0] = new GenomicRegion(chromosomeName, starts[0], ends[0]);
		genomicRegions[1] = new GenomicRegion(chromosomeName, starts[1], ends[1]);
		anchors[0] = new Anchor(chromosomeName, starts[0], ends[0]);
		anchors[1] = new Anchor(chromosomeName, starts[1], ends[1]);
		anchors[0].setCluster(cluster0);
		anchors[1].setCluster(cluster1);
		this.interactionCount = interactionCount;
		this.preferredDistance = calculatePreferredDistance(interactionCount);
		this.motif = NO_MOTIF;
	}
	
	/**
	 * Takes effect only for interactions built after the call, because existing ones already hold
	 * their preferred distance.
	 */
	public static void setInteractionFrequencyParameters(double cutoff, double A, double gamma, double IF_shift){
		PETInteraction.MINIMUM_DISTANCE_CUTOFF = cutoff;
		PETInteraction.COEFFICIENT = A;
		PETInteraction.DECAY_CONSTANT = gamma;
		PETInteraction.IF_SHIFT = IF_shift;
	}

	public String[] getChromosomeNames()
	{
		return new String[]{genomicRegions[0].getChromosomeName(), genomicRegions[1].getChromosomeName()};
	}
	
	public String getChromosomeName(int i)
	{
		return genomicRegions[i].getChromosomeName();
	}

	public int[] getGenomicStarts()
	{
		return new int[]{genomicRegions[0].getGenomicStart(), genomicRegions[1].getGenomicStart()};
	}

	public int getGenomicStart(int i)
	{
		return genomicRegions[i].getGenomicStart();
	}

	public int[] getGenomicEnds()
	{
		return new int[]{genomicRegions[0].getGenomicEnd(), genomicRegions[1].getGenomicEnd()};
	}
	
	public int getGenomicEnd(int i)
	{
		return genomicRegions[i].getGenomicEnd();
	}

	public int[] getGenomicPositions()
	{
		return new int[]{genomicRegions[0].getGenomicPosition(), genomicRegions[1].getGenomicPosition()};
	}

	public int getGenomicPosition(int i)
	{
		return genomicRegions[i].getGenomicPosition();
	}
	/**
	 * Distance between the two midpoints, whichever order they are in. For example, regions 100 to
	 * 200 and 1000 to 1200 have midpoints 150 and 1100, so the distance is 950.
	 */
	public int getGenomicDistance(){
		return Math.abs(this.genomicRegions[1].getGenomicPosition()-this.genomicRegions[0].getGenomicPosition());
	}

	public String getProteinFactor()
	{
		return factor;
	}
	
	public int getInteractionCount()
	{
		return interactionCount;
	}
	
	public double getPValue()
	{
		return pValue;
	}
	
	public double getFDRValue()
	{
		return fdrValue;
	}
	
	/**
	 * Copies the two references into this interaction's own array, so a later change to a does not
	 * affect it.
	 */
	public void setAnchors(Anchor[] a)
	{
		anchors[0] = a[0];
		anchors[1] = a[1];
	}
	
	public void setAnchor(int i, Anchor a)
	{
		anchors[i] = a;
	}
	
	/**
	 * CONVERGENT gives RIGHT for anchor 0 and LEFT for anchor 1, and DIVERGENT gives the reverse.
	 * Each tandem motif gives the same direction to both ends, and NO_MOTIF gives Anchor.NO_MOTIF.
	 * Any other code yields -1, which Anchor.setMotifDirection treats as unset.
	 */
	private int getMotifDirection(int anchorID){
		int motifDir = -1;

		switch (this.getMotif()){
			case NO_MOTIF: motifDir = Anchor.NO_MOTIF;
			break;
			case CONVERGENT: if(anchorID == 0){
								motifDir = Anchor.RIGHT;
								} else {
								motifDir = Anchor.LEFT;}
			break;
			case DIVERGENT: if(anchorID == 0){
								motifDir = Anchor.LEFT;
								} else {
								motifDir = Anchor.RIGHT;}
			break;
			case TANDEM_LEFT: motifDir = Anchor.LEFT;
			break;
			case TANDEM_RIGHT: motifDir = Anchor.RIGHT;
			break;
		}
		return motifDir;
	}
	
	/**
	 * Acts only when both anchors are set; otherwise it just prints a message.
	 */
	public void assignAnchorDirections(){
		/*
		 * Set the motif flag and the motif direction of both anchors
		 * according to the motif type of this interaction.
		 */
		if(this.anchors[0] != null && this.anchors[1] != null){
			for (int i = 0; i < this.anchors.length; i++){
				
				if (this.getMotif() == NO_MOTIF){
					this.anchors[i].setMotifFlag(false);
				} else {
					this.anchors[i].setMotifFlag(true);
				}
				// An anchor shared with another interaction whose motif implies the opposite
				// direction makes Anchor.setMotifDirection end the program.
				this.anchors[i].setMotifDirection(getMotifDirection(i));
			}
		} else {
			System.out.println("Found null anchor when setting directions.");
		}
	}
	
	/**
	 * Returns the internal array, so a write to it replaces this interaction's anchors.
	 */
	public Anchor[] getAnchors(){
		return this.anchors;
	}
	
	public Anchor getAnchor(int i){
		return this.anchors[i];
	}
	
	public int getMotif(){
		return this.motif;
	}
	
	/**
	 * Tests, inclusive at both ends, the span from region 0's start to region 1's end, so it
	 * expects region 0 to be the left one.
	 */
	public boolean contains(int position)
	{
		return position >= genomicRegions[0].getGenomicStart() && position <= genomicRegions[1].getGenomicEnd();
	}
	
	/**
	 * Same test as contains, but between the two midpoints.
	 */
	public boolean positionsContain(int position )
	{
		return position >= genomicRegions[0].getGenomicPosition() && position <= genomicRegions[1].getGenomicPosition();
	}        
	
	/**
	 * With the defaults (cutoff 0.01, coefficient 0.5, decay 0.2, shift 2), a count of 2 gives
	 * 0.01 + 0.5 = 0.51. A count of 7 gives 0.01 + 0.5·e^-1 ≈ 0.194, so higher counts lead to
	 * shorter distances.
	 */
	private double calculatePreferredDistance(int interactionCount){            
		return MINIMUM_DISTANCE_CUTOFF + COEFFICIENT * Math.exp(-1 * DECAY_CONSTANT * (interactionCount - IF_SHIFT));
	}
	public double getPreferredDistance(){
		return this.preferredDistance;
	}

	/**
	 * Writes chromosome, start and end for both regions, then count, p and FDR, each followed by a
	 * tab; factor and motif are left out.
	 */
	public String printPETInteraction()
	{
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i<2; i++)
		{
			sb.append(genomicRegions[i].getChromosomeName()).append("\t");
			sb.append(genomicRegions[i].getGenomicStart()).append("\t");
			sb.append(genomicRegions[i].getGenomicEnd()).append("\t");
		}
		sb.append(Integer.toString(interactionCount)).append("\t");
		sb.append(Double.toString(pValue)).append("\t");
		sb.append(Double.toString(fdrValue)).append("\t");

		return sb.toString();
	}
	
	/**
	 * Writes a minimal representation of a PET interaction in the following format:
	 * Start1 Start2 ProteinFactor
	 */
	public String minimalRepresentation()
	{
		// For example, starts 1000 and 5000 with factor CTCF give "1000 5000 CTCF".
		StringBuilder sb = new StringBuilder();
		sb.append(genomicRegions[0].getGenomicStart()).append(" ");
		sb.append(genomicRegions[1].getGenomicStart()).append(" ");
		sb.append(factor);
		return sb.toString();
	}
}
