/*
 * Groups the clusters that share one tree level, in list order, along with an optional list of Gap
 * objects. The level index starts at -1 unless it is given to the constructor or set later.
 */
package tree;

import java.util.ArrayList;

import structure.Gap;

public class Level {
    private final ArrayList<Cluster> clusters;
    /**
     * Null until setGaps is called, so getGap throws NullPointerException before then.
     */
    private ArrayList<Gap> gaps;
    private int levelIndex;
    
    public Level() {
        this.levelIndex = -1;
        this.clusters = new ArrayList<>();
        this.gaps = null;
    }
    
    public Level(final int levelIndex) {
        this.levelIndex = levelIndex;
        this.clusters = new ArrayList<>();
        this.gaps = null;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }
    
    public int getLevelIndex() {
        return this.levelIndex;
    }
    
    public ArrayList<Cluster> getClusters() {
        return this.clusters;
    }
    
    public Cluster getCluster(final int i) {
        return this.clusters.get(i);
    }
    
    public void addCluster(Cluster cluster){
        this.clusters.add(cluster);
    }
    
    /**
     * Inserts at index i and shifts later clusters right; i must be between 0 and the current
     * size.
     */
    public void addCluster(int i, Cluster cluster) {
        this.clusters.add(i, cluster);
    }
    
    public int getClusterNumber() {
        return this.clusters.size();
    }
    
    public void clearClusters() {
        this.clusters.clear();
    }
    
    public ArrayList<Gap> getGaps() {
        return this.gaps;
    }
    
    public Gap getGap(final int i) {
        return this.gaps.get(i);
    }

    public void setGaps(ArrayList<Gap> gaps) {
        this.gaps = gaps;
    }    
}
