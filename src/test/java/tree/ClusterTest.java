/*
 * Checks that Cluster.addChild keeps children sorted and drops a repeated child, and how
 * printCluster lays out a line.
 */
package tree;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class ClusterTest {

    @Test
    public void childrenStayInGenomicOrderWithoutDuplicates() {
        Cluster parent = new Cluster("chr1", 0, 100);
        Cluster at30 = new Cluster("chr1", 20, 40);
        Cluster at10 = new Cluster("chr1", 0, 20);
        Cluster at20 = new Cluster("chr1", 10, 30);
        Cluster alsoAt30 = new Cluster("chr1", 25, 35);
        for (Cluster child : new Cluster[]{at30, at10, at20, at10, alsoAt30}) {
            parent.addChild(child);
        }
        // at10 was added twice but appears once. The order follows the midpoints 10, 20, 30, 30,
        // and alsoAt30 (25–35) comes before at30 although it was added last.
        assertEquals(List.of(at10, at20, alsoAt30, at30), parent.getChildren());
        // The line gives the midpoint, start and end, three coordinates with six decimals, the
        // child count, then each child id followed by a space.
        assertEquals("50 0 100 0.000000 0.000000 0.000000 4 " + at10.getID() + " " + at20.getID() + " "
                + alsoAt30.getID() + " " + at30.getID() + " ", parent.printCluster());
    }

}
