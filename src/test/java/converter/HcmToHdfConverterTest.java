/*
 * Tests HcmToHdfConverter's conversion to HDF5 and its text round trip. One converter loads
 * TWO_FACTORS once for the whole class, and the tests call only its write methods. Other loads,
 * and each call to the converter's own main, run in a child JVM whose working directory is the
 * temporary folder. Child runs start either HcmToHdfConverter.main or this class's main, which
 * loads a file and writes it back as text. assertSameHcm compares text output token by token, and
 * assertConverted checks the HDF5 groups.
 */
package converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.systemsx.cisd.hdf5.HDF5Factory;
import ch.systemsx.cisd.hdf5.IHDF5Reader;

import helper.ChildJvm;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cluster ids come from a static counter, so this JVM loads one file; further loads run in a
 * child JVM, through main below.
 */
public class HcmToHdfConverterTest {

    /** sample.hcm without its whole-chromosome row: level 2, 2, 1, 0, root, then level 3. */
    private static final String ROWS = "1500 1000 2000 1.5 2.0 -0.5 0\n"
            + "3500 3000 4000 2.5 1.0 0.25 0\n"
            + "2500 1000 4000 2.0 1.5 0.0 3 0 1 5\n"
            + "2500 900 4100 1.0 1.0 1.0 1 2\n"
            + "2500 0 5000 0.0 0.0 0.0 1 3\n"
            + "3800 3700 3900 3.0 0.5 1.0 0\n";
    /**
     * The header's first count matches the 6 cluster rows and its second the 2 PET entries. Each
     * entry has two lines: cluster ids, count and factor index, then the first column of those
     * clusters' rows with the same count and index. Index 1 is PolII and 0 is CTCF, following the
     * name line.
     */
    private static final String TWO_FACTORS = "6 2 4 2\nCTCF PolII\n" + ROWS
            + "0 1 5 1\n1500 3500 5 1\n1 5 3 0\n3500 3800 3 0\n";

    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    /**
     * Written from by several tests but never reloaded here, since a second load in this JVM would
     * draw further ids from the static counter.
     */
    private static HcmToHdfConverter loaded;
    private static File twoFactors;

    /** Child JVM: loads args[0] without a whole-chromosome row and writes it to args[1]. */
    public static void main(String[] args) {
        HcmToHdfConverter converter = new HcmToHdfConverter("chr10", new File(args[0]));
        // false matches inputs that have no whole-chromosome row, as ROWS has none.
        converter.loadHcmFile(false);
        converter.writeHcmFile(args[1]);
    }

    @BeforeClass
    public static void loadTwoFactors() throws Exception {
        twoFactors = write("twoFactors.hcm", TWO_FACTORS);
        // Child JVMs run in the temporary folder, so a relative name such as sample.hcm given to
        // main resolves there; the copy comes from the test's own working directory.
        Files.copy(new File("sample.hcm").toPath(), new File(TMP.getRoot(), "sample.hcm").toPath());
        loaded = new HcmToHdfConverter("chr11", twoFactors);
        loaded.loadHcmFile(false);
    }

    private static File write(String name, String content) throws Exception {
        File file = new File(TMP.getRoot(), name);
        Files.writeString(file.toPath(), content);
        return file;
    }

    private static ChildJvm runMain(String... args) throws Exception {
        return ChildJvm.run(TMP.getRoot(), HcmToHdfConverter.class, args);
    }

    /** Loads input and writes it to output in a new run, through main above. */
    private static ChildJvm reload(File input, File output) throws Exception {
        return ChildJvm.run(TMP.getRoot(), HcmToHdfConverterTest.class, input.getPath(), output.getPath());
    }

    /** Same lines, with numbers compared as numbers. */
    private static void assertSameHcm(File expected, File actual) throws Exception {
        List<String> expectedLines = Files.readAllLines(expected.toPath());
        List<String> actualLines = Files.readAllLines(actual.toPath());
        // The actual lines go into the failure message, so a count mismatch shows what was
        // written.
        assertEquals(actualLines.toString(), expectedLines.size(), actualLines.size());
        for (int i = 0; i < expectedLines.size(); i++) {
            String[] e = expectedLines.get(i).trim().split("\\s+");
            String[] a = actualLines.get(i).trim().split("\\s+");
            assertEquals("line " + i + ": " + actualLines.get(i), e.length, a.length);
            for (int j = 0; j < e.length; j++) {
                // Tokens made only of digits, dots and an optional leading minus are compared as
                // doubles with zero tolerance, so 1.5 and 1.500000 match; factor names must match
                // exactly.
                if (e[j].matches("-?[0-9.]+")) {
                    assertEquals("line " + i, Double.parseDouble(e[j]), Double.parseDouble(a[j]), 0);
                } else {
                    assertEquals("line " + i, e[j], a[j]);
                }
            }
        }
    }

    /** What sample.hcm, and TWO_FACTORS, hold in HDF5 under group. */
    private static void assertConverted(IHDF5Reader reader, String group) {
        // Index i is level i, each pair a row's start and end and each triple its x, y, z. Level 2
        // holds the first two ROWS in file order, and the root row 0–5000 is in no level.
        int[][][] positions = {{{900, 4100}}, {{1000, 4000}}, {{1000, 2000}, {3000, 4000}}, {{3700, 3900}}};
        double[][][] coordinates = {{{1, 1, 1}}, {{2, 1.5, 0}}, {{1.5, 2, -0.5}, {2.5, 1, 0.25}}, {{3, 0.5, 1}}};
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(positions[i], reader.int32().readMatrix(group + "/level" + i + "/genomicPositions"));
            assertArrayEquals(coordinates[i], reader.float64().readMatrix(group + "/level" + i + "/coordinates"));
        }
        // Each row holds the two clusters' starts, the count and an index into proteinFactors.
        // There PolII is 0 and CTCF 1, the reverse of the file's name line, so each PET keeps its
        // factor name.
        assertArrayEquals(new int[][]{{1000, 3000, 5, 0}, {3000, 3700, 3, 1}},
                reader.int32().readMatrix(group + "/Pet_Group/petInteractions"));
        assertArrayEquals(new String[]{"PolII", "CTCF"}, reader.string().readArray(group + "/Pet_Group/proteinFactors"));
    }

    @Test
    public void mainConvertsTheSampleToHdf5() throws Exception {
        // The third argument names the output, which appears as result.h5 in the child's working
        // directory.
        ChildJvm run = runMain("chr10", "sample.hcm", "result");
        assertEquals(run.output, 0, run.exitCode);
        try (IHDF5Reader reader = HDF5Factory.openForReading(new File(TMP.getRoot(), "result.h5"))) {
            assertConverted(reader, "/HCMConverted/chr10");
        }
    }

    @Test
    public void mainChecksItsArguments() throws Exception {
        // One argument or four both print the usage message yet exit with 0.
        for (String[] args : new String[][]{{"chr10"}, {"chr10", "a.hcm", "b.h5", "c"}}) {
            ChildJvm run = runMain(args);
            assertEquals(0, run.exitCode);
            assertTrue(run.output, run.output.startsWith("Improper arguments provided."));
        }
        // A chromosome not of the form chrN exits with 1 and prints only this message.
        ChildJvm run = runMain("chrZ", "a.hcm");
        assertEquals(1, run.exitCode);
        assertEquals("Expect first argument to be in form chrN, but received chrZ.\n", run.output);
    }

    @Test
    public void loadHcmFileSortsRowsIntoLevelsAndAttachesLaterChildren() throws Exception {
        File written = new File(TMP.getRoot(), "written.hcm");
        // Written here from the loaded data, then reloaded in a child and written again, so both
        // the write and a fresh read of written output must give back TWO_FACTORS.
        loaded.writeHcmFile(written.getPath());
        assertSameHcm(twoFactors, written);

        File readBack = new File(TMP.getRoot(), "readBack.hcm");
        ChildJvm run = reload(written, readBack);
        assertEquals(run.output, 0, run.exitCode);
        assertSameHcm(twoFactors, readBack);
    }

    @Test
    public void writeHcmFileWithoutFactorsReadsBack() throws Exception {
        // Both the PET count and the factor count are 0, with an empty name line, and the round
        // trip must still reproduce the file.
        File input = write("noFactors.hcm", "6 0 4 0\n\n" + ROWS);
        File written = new File(TMP.getRoot(), "noFactorsWritten.hcm");
        File readBack = new File(TMP.getRoot(), "noFactorsReadBack.hcm");
        reload(input, written);
        assertSameHcm(input, written);
        reload(written, readBack);
        assertSameHcm(input, readBack);
    }

    @Test
    public void unknownClusterIdStopsTheRun() throws Exception {
        // The single PET names cluster 99, beyond ids 0 to 5, so loading ends the child with exit
        // code 1 and the message names the id.
        File input = write("unknownId.hcm", "6 1 4 2\nCTCF PolII\n" + ROWS + "0 99 5 1\n1500 0 5 1\n");
        ChildJvm run = reload(input, new File(TMP.getRoot(), "unused.hcm"));
        assertEquals(1, run.exitCode);
        assertEquals("Null cluster c1. Tried id 99\n", run.output);
    }

    @Test
    public void writeHdfFileAddsAChromosomeOrReplacesTheFile() throws Exception {
        // With no output name, main writes sample.h5 holding chr10.
        assertEquals(0, runMain("chr10", "sample.hcm").exitCode);
        String file = new File(TMP.getRoot(), "sample.h5").getPath();

        // false keeps chr10 and adds chr11 under the same HCMConverted group.
        loaded.writeHdfFile(file, "HCMConverted", false);
        try (IHDF5Reader reader = HDF5Factory.openForReading(file)) {
            assertEquals(Arrays.asList("chr10", "chr11"), reader.object().getAllGroupMembers("/HCMConverted"));
            assertConverted(reader, "/HCMConverted/chr10");
            assertConverted(reader, "/HCMConverted/chr11");
        }

        // true replaces the whole file, so only chr11 remains.
        loaded.writeHdfFile(file, "HCMConverted", true);
        try (IHDF5Reader reader = HDF5Factory.openForReading(file)) {
            assertEquals(Arrays.asList("chr11"), reader.object().getAllGroupMembers("/HCMConverted"));
        }
    }

}
