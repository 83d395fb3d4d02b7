/*
 * Represents one genomic region as a node in a tree of clusters, with parent and child links, a
 * level and a spatial Site. Each cluster is built either from an Anchor, which it mirrors and
 * links back to, or from raw chromosome coordinates. Every construction takes the next number from
 * a shared static counter as its ID. Children are kept sorted by genomic position as they are
 * added, and printCluster writes one text line per node, ending with the IDs of its children.
 */
package tree;

import helper.IOHelp;

import java.util.ArrayList;

import simulation.Site;

import structure.Anchor;
import structure.GenomicRegion;

public class Cluster extends GenomicRegion {
    /**
     * Shared by both constructors, so IDs run 0, 1, 2, ... in construction order across all
     * clusters.
     */
    private static int CLUSTER_COUNT = 0;
    private final int id;
    private Cluster parent;
    private final ArrayList<Cluster> children;
    /**
     * Stays -1 until setLevel is called, so -1 marks a cluster not yet placed on a level.
     */
    private int level;
    private final Site site;
    private final Anchor anchor;
    
     public Cluster(Anchor anchor) {
        super(anchor.getChromosomeName(), anchor.getGenomicStart(), anchor.getGenomicEnd());
        this.anchor = anchor;
        // Links the anchor back to this cluster, so each side can reach the other.
        anchor.setCluster(this);
        this.parent = null;
        this.children = new ArrayList<>();
        this.level = -1;
        this.site = new Site(this);
        this.id = CLUSTER_COUNT;
        CLUSTER_COUNT++;
    }
    
    public Cluster(final String chromosomeName, final int genomicStart, final int genomicEnd) {
        super(chromosomeName, genomicStart, genomicEnd);
        this.parent = null;
        // Clusters built from coordinates have no anchor, so getAnchor returns null for them.
        this.anchor = null;
        this.children = new ArrayList<>();
        this.level = -1;
        this.site = new Site(this);
        this.id = CLUSTER_COUNT;
        CLUSTER_COUNT++;
    }

    public Site getSite() {
        return this.site;
    }

    public Anchor getAnchor() {
        return this.anchor;
    }

    public int getID() {
        return this.id;
    }
    
    public static int totalClusters() {
        return CLUSTER_COUNT;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Cluster getParent() {
        return this.parent;
    }

    public void setParent(Cluster cluster) {
        this.parent = cluster;
    }
    
    /**
     * Returns the live list, so changes made through it skip the ordering kept by addChild.
     */
    public ArrayList<Cluster> getChildren() {
        return this.children;
    }
    
    public Cluster getChild(final int i) {
        return this.children.get(i);
    }

    // Inserts the child so that children stay ordered by genomic position
    public void addChild(Cluster child) {
        int index = 0;
        // Adding a child already in the list, by equals, leaves the list unchanged.
        if (!this.children.contains(child)) {
            final int childPos = child.getGenomicPosition();
            // Stops at the first child whose position is not smaller, e.g. children at 10 and 30
            // put a new child at 20 at index 1; a tie goes before the existing child.
            while (index < this.children.size() && childPos > this.children.get(index).getGenomicPosition()) {
                index++;
            }
            this.children.add(index, child);
        }
    }
    
    public void clearChildren() {
        this.children.clear();
    }

    public int getChildrenNumber() {
        return this.children.size();
    }
    
    public boolean hasChildren() {
        return !this.children.isEmpty();
    }
    
    public boolean hasParent() {
        return this.parent != null;
    }
    
    /**
     * Line format: position, start, end, x y z formatted by IOHelp.DF[6], child count, then child
     * IDs, each followed by a space.
     */
    public String printCluster() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getGenomicPosition()).append(" ");
        sb.append(this.getGenomicStart()).append(" ");
        sb.append(this.getGenomicEnd()).append(" ");
        sb.append(IOHelp.DF[6].format(this.site.getX())).append(" ");
        sb.append(IOHelp.DF[6].format(this.site.getY())).append(" ");
        sb.append(IOHelp.DF[6].format(this.site.getZ())).append(" ");
        sb.append(this.children.size()).append(" ");
        for (Cluster child: this.children) {
            sb.append(child.getID()).append(" ");
        }
        return sb.toString();
    }
}
