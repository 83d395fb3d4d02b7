/*
 * Checks that a Site from a Cluster on a motif anchor moves by setPosition then translate, so
 * (1,2,3) plus (1,-2,0.5) gives (2,0,3.5).
 */
package simulation;

import static org.junit.Assert.assertArrayEquals;

import helper.Vec;

import org.junit.Test;

import structure.Anchor;

import tree.Cluster;

public class SiteTest {

    @Test
    public void siteMovesAndPointsFromStartToEnd() {
        Anchor anchor = new Anchor("chr1", 100, 201);
        anchor.setMotifFlag(true);
        Site site = new Cluster(anchor).getSite();

        site.setPosition(1, 2, 3);
        site.translate(1, -2, 0.5);
        assertArrayEquals(new double[]{2, 0, 3.5}, site.getPositionAsDoubleArray(), 0);

        // The end minus the start is (3,4,0), of length 5, so the stored unit orientation is
        // (0.6,0.8,0).
        site.setOrientation(new Vec(1, 1, 1), new Vec(4, 5, 1));
        Vec orientation = site.getOriention();
        assertArrayEquals(new double[]{0.6, 0.8, 0}, new double[]{orientation.getX(), orientation.getY(), orientation.getZ()}, 1e-12);
    }

}
