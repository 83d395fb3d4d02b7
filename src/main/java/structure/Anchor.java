/*
 * Extends a genomic region with the PET interactions that reach it, the cluster it is assigned to,
 * and a motif flag and direction. The flag and the direction are set separately, in
 * PETInteraction.assignAnchorDirections. Once a direction is set, a conflicting one ends the
 * program.
 */
package structure;

import java.util.ArrayList;

import tree.Cluster;

/**
 * A genomic region ("anchor") as it is used in chromatin conformation capture.
 */
public class Anchor extends GenomicRegion
{
	/**
	 * Direction codes for motifs; these differ from PETInteraction's motif codes, which start at
	 * 10.
	 */
	public static final int NO_MOTIF = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	/*
	 * the PET interactions of this anchor
	 */
	private final ArrayList<PETInteraction> petInteractions;
	/*
	 * the cluster that this anchor belongs to
	 */
	private Cluster cluster = null;
	/**
	 * Kept apart from motifDirection, so the two change only through their own setters.
	 */
	private boolean hasMotif;
	private int motifDirection;

	public Anchor(String chromosomeName, int genomicStart, int genomicEnd)
	{
		super(chromosomeName, genomicStart, genomicEnd);
		petInteractions = new ArrayList<PETInteraction>();
		hasMotif = false;
		motifDirection = NO_MOTIF;
	}

	public ArrayList<PETInteraction> getPETInteractions()
	{
		return petInteractions;
	}

	public PETInteraction getPETInteraction(int i)
	{
		return petInteractions.get(i);
	}

	/**
	 * Skips an interaction already in the list, by equals, so the same object is never added
	 * twice.
	 */
	public void addPETInteraction(PETInteraction petInteraction)
	{
		if (!petInteractions.contains(petInteraction)){
			petInteractions.add(petInteraction);
		}
	}
	
	/**
	 * Inserts at position i without the duplicate check that the other overload applies.
	 */
	public void addPETInteraction(int i, PETInteraction petInteraction){
		petInteractions.add(i, petInteraction);
	}

	public void clearPETInteractions()
	{
		petInteractions.clear();
	}

	public boolean hasPETInteractions()
	{
		return !petInteractions.isEmpty();
	}

	public int getPETInteractionNumber()
	{
		return petInteractions.size();
	}

	public void setCluster(Cluster c)
	{
		cluster = c;
	}

	public Cluster getCluster()
	{
		return cluster;
	}
	
	public void setMotifFlag(boolean hasMotif){
		this.hasMotif = hasMotif;
	}
	public boolean hasMotif(){
		return this.hasMotif;
	}
	
	/**
	 * An unset direction (NO_MOTIF or -1) takes any value, -1 included. A set one ignores NO_MOTIF
	 * and an equal value. A different value prints the anchor and stops the program with status 1.
	 * For example, LEFT followed by RIGHT exits, while LEFT followed by NO_MOTIF keeps LEFT.
	 */
	public void setMotifDirection(int direction){
		if (this.motifDirection == NO_MOTIF || this.motifDirection == -1){
			this.motifDirection = direction;
		} else if (direction != NO_MOTIF && direction != this.motifDirection){
			System.out.println("Tried to set inconsistent directions for an anchor. Previous direction: " + this.motifDirection + ". New direction: " + direction + "\n"
					+ "Anchor: " + super.getChromosomeName()+ " " + super.getGenomicStart() + " " + super.getGenomicEnd());
			System.exit(1);
		}
	}
	
	public int getMotifDirection(){
		return this.motifDirection;
	}
	
	public String writeAnchor(){
		StringBuilder sb = new StringBuilder(super.getChromosomeName());
		sb.append("\t").append(super.getGenomicStart()).append("\t").append(super.getGenomicEnd());
		return sb.toString();
	}
}
