/*
 * Tests the structure package. It checks how a PET's motif sets the directions of its two anchors,
 * that an anchor counts a PET once, how the static frequency parameters feed the preferred
 * distance, and the inclusive edges of regions. A conflicting direction ends the JVM, so that case
 * runs this class's main in a child JVM. The frequency parameters are static, so the test that
 * changes them restores them in a finally block.
 */
package structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import helper.ChildJvm;
import helper.Vec;

import java.io.File;

import org.junit.Test;

import tree.Cluster;

public class StructureTest {

    /** Child JVM: gives one anchor two conflicting directions. */
    public static void main(String[] args) {
        Anchor anchor = new Anchor("chr1", 100, 201);
        anchor.setMotifDirection(Anchor.LEFT);
        // This second, different direction ends the child JVM with exit code 1 and the message
        // checked in anchorKeepsItsDirectionAndItsPetsOnce.
        anchor.setMotifDirection(Anchor.RIGHT);
    }

    /**
     * Builds a CTCF PET between chr1 100–201 and 1000–1100; the tests vary only the count and the
     * motif.
     */
    private static PETInteraction interaction(int count, int motif) {
        return new PETInteraction(PETInteraction.CTCF, new String[]{"chr1", "chr1"}, new int[]{100, 1000},
                new int[]{201, 1100}, count, 0.01, 0.05, motif);
    }

    @Test
    public void assignAnchorDirectionsFollowsTheMotif() {
        // Each row gives a motif, then the direction expected on the first anchor and on the
        // second; for example, a convergent pair points right, then left.
        int[][] expected = {
            {PETInteraction.CONVERGENT, Anchor.RIGHT, Anchor.LEFT},
            {PETInteraction.DIVERGENT, Anchor.LEFT, Anchor.RIGHT},
            {PETInteraction.TANDEM_LEFT, Anchor.LEFT, Anchor.LEFT},
            {PETInteraction.TANDEM_RIGHT, Anchor.RIGHT, Anchor.RIGHT},
            {PETInteraction.NO_MOTIF, Anchor.NO_MOTIF, Anchor.NO_MOTIF},
        };
        for (int[] row : expected) {
            PETInteraction pet = interaction(3, row[0]);
            // Fresh anchors are made for every row, because giving an anchor a second, different
            // direction ends the JVM.
            pet.setAnchors(new Anchor[]{new Anchor("chr1", 100, 201), new Anchor("chr1", 1000, 1100)});
            pet.assignAnchorDirections();
            for (int i = 0; i < 2; i++) {
                assertEquals("motif " + row[0], row[i + 1], pet.getAnchor(i).getMotifDirection());
                assertEquals("motif " + row[0], row[0] != PETInteraction.NO_MOTIF, pet.getAnchor(i).hasMotif());
            }
            // A cluster on an anchor with a motif gets an orientation in its site.
            Vec orientation = new Cluster(pet.getAnchor(0)).getSite().getOriention();
            assertEquals("motif " + row[0], row[0] != PETInteraction.NO_MOTIF, orientation != null);
        }
    }

    @Test
    public void anchorKeepsItsDirectionAndItsPetsOnce() throws Exception {
        Anchor anchor = new Anchor("chr1", 100, 201);
        // LEFT, NO_MOTIF, then LEFT again neither ends the JVM nor leaves any direction but LEFT.
        anchor.setMotifDirection(Anchor.LEFT);
        anchor.setMotifDirection(Anchor.NO_MOTIF);
        anchor.setMotifDirection(Anchor.LEFT);
        assertEquals(Anchor.LEFT, anchor.getMotifDirection());

        // Runs in a child JVM because the conflict exits with code 1; after LEFT then RIGHT, the
        // message reports 1 as the previous direction and 2 as the new one.
        ChildJvm run = ChildJvm.run(new File("."), StructureTest.class);
        assertEquals(1, run.exitCode);
        assertTrue(run.output, run.output.startsWith("Tried to set inconsistent directions for an anchor. Previous direction: 1. New direction: 2"));

        PETInteraction pet = interaction(3, PETInteraction.NO_MOTIF);
        anchor.addPETInteraction(pet);
        // Adding the same PET again is ignored, so the count stays 1.
        anchor.addPETInteraction(pet);
        assertEquals(1, anchor.getPETInteractionNumber());
    }

    @Test
    public void preferredDistanceUsesTheParametersAtConstruction() {
        // Built before the parameters change, to show that it keeps its distance.
        PETInteraction before = interaction(12, PETInteraction.NO_MOTIF);
        // The expectations fit a + b·exp(−c·(count − d)) for parameters (a, b, c, d): count 2
        // gives 0.01 + 0.5 = 0.51, and count 12 gives 0.01 + 0.5·e^−2.
        assertEquals(0.51, interaction(2, PETInteraction.NO_MOTIF).getPreferredDistance(), 1e-12);
        assertEquals(0.01 + 0.5 * Math.exp(-2), before.getPreferredDistance(), 1e-12);
        try {
            PETInteraction.setInteractionFrequencyParameters(0.1, 1.0, 0.5, 0.0);
            // With (0.1, 1.0, 0.5, 0.0), count 2 gives 0.1 + e^−1.
            assertEquals(0.1 + Math.exp(-1), interaction(2, PETInteraction.NO_MOTIF).getPreferredDistance(), 1e-12);
            // The earlier PET still reports its old value, so the distance is fixed when the PET
            // is built.
            assertEquals(0.01 + 0.5 * Math.exp(-2), before.getPreferredDistance(), 1e-12);
        } finally {
            // The parameters are static, so the values the other expectations assume are restored
            // even when an assertion fails.
            PETInteraction.setInteractionFrequencyParameters(0.01, 0.5, 0.2, 2.0);
        }
    }

    @Test
    public void regionsContainAndOverlapAtTheirEdges() {
        GenomicRegion region = new GenomicRegion("chr1", 100, 201);
        // Both ends count as inside, and a range counts only if it lies wholly inside.
        assertTrue(region.contains(100) && region.contains(201) && region.contains(100, 201));
        assertFalse(region.contains(99) || region.contains(202) || region.contains(150, 202));

        GenomicRegion enclosing = new GenomicRegion("chr1", 50, 300);
        assertTrue(region.overlaps(enclosing) && enclosing.overlaps(region));
        // Touching at a single end, 201 or 100, counts as overlap.
        assertTrue(region.overlaps(201, 300) && region.overlaps(0, 100));
        assertFalse(region.overlaps(202, 300) || region.overlaps(0, 99));
        // 4000 bases map to a distance of 2.0.
        assertEquals(2.0, GenomicRegion.genomicLengthToDistance(4000), 0);

        // Regions 100-201 and 1000-1100: midpoints 150 and 1050.
        PETInteraction pet = interaction(3, PETInteraction.NO_MOTIF);
        assertEquals(900, pet.getGenomicDistance());
        // contains covers the whole span 100–1100, while positionsContain accepts the midpoints
        // 150 and 1050 but not their neighbours 149 and 1051.
        assertTrue(pet.contains(100) && pet.contains(1100) && pet.positionsContain(150) && pet.positionsContain(1050));
        assertFalse(pet.contains(99) || pet.contains(1101) || pet.positionsContain(149) || pet.positionsContain(1051));
    }

}
