/*
 * Reads a text HCM file that describes a hierarchy of clusters on one chromosome and the PET
 * interactions between them. It builds Cluster objects, sorts them into four Level buckets plus a
 * separate root, and writes the result to HDF5 or back to HCM text. loadHcmFile fills the shared
 * fields (header counts, protein factor names, allClusters, levels, rootCluster, petInteractions),
 * and writeHcmFile and writeHdfFile only read them, so loading must come first. main checks the
 * arguments, derives the output name, loads with the whole-chromosome node dropped and writes an
 * HDF5 file.
 */
package converter;

import ch.systemsx.cisd.hdf5.HDF5Factory;
import ch.systemsx.cisd.hdf5.IHDF5Writer;

import helper.ChromosomeData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import eldeRia.ELDERIA;

import simulation.Site;

import structure.PETInteraction;

import tree.Cluster;
import tree.Level;

/**
 * This class loads an HCM file and converts it to the HDF5 format.
 */
public class HcmToHdfConverter {

    /**
     * Passed to every Cluster and PETInteraction built here, and used as a path segment in the
     * HDF5 output.
     */
    private final String chromosomeName;
    private final File hcmFile;
    /**
     * Cluster count from the header: lines with an index below it are read as clusters and later
     * lines as interactions. It is lowered by one after a load that drops the whole-chromosome
     * node.
     */
    private int totalClusters;
    /**
     * Read from the header and written back by writeHcmFile, but loading does not stop at it;
     * interaction lines are read until end of file.
     */
    private int totalPETInteractions;
    /**
     * Line index of the root among the cluster lines; leaf clusters before it get level 2 and leaf
     * clusters after it get level 3.
     */
    private int rootClusterIndex;
    private String[] proteinFactors;
    /**
     * Buckets indexed 0 to 3 by cluster level; the root is held only in rootCluster and is never
     * added to any bucket.
     */
    private final Level[] levels;
    /**
     * Every loaded cluster in file order, root included, searched linearly by getClusterById.
     */
    private final ArrayList<Cluster> allClusters;
    private Cluster rootCluster;
    private final ArrayList<PETInteraction> petInteractions;


    /**
     * Constructor.
     *
     * @param chromosomeName
     * @param file
     */
    public HcmToHdfConverter(String chromosomeName, File file) {
        this.chromosomeName = chromosomeName;
        this.hcmFile = file;

        // Created before loading because loadHcmFile indexes these buckets directly by a cluster's
        // level.
        this.levels = new Level[4];
        this.allClusters = new ArrayList<>();
        this.petInteractions = new ArrayList<>();

        this.initializeLevels();
    }

    /**
     * Initializes the four "levels." These correspond to the categories of cluster.
     */
    private void initializeLevels() {
        for (int i = 0; i < this.levels.length; i++) {
            this.levels[i] = new Level(i);
        }
    }

    /**
     * Returns the cluster with specified ID in allClusters.
     *
     * TODO: we may want to use HashMaps to avoid iterating through the whole array list every single time.
     *
     * @param id
     * @return Cluster, or null if not found.
     */
    private Cluster getClusterById(int id) {
        Cluster result = null;

        // Each lookup scans the whole list, so its cost grows with the clusters loaded so far. The
        // first cluster with a matching ID wins, and the null result for a child not loaded yet is
        // what loadHcmFile uses to defer that reference.
        for (Cluster c : this.allClusters) {
            if (c.getID() == id) {
                result = c;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the index of an element of the proteinFactors array in order to output that index to the file.
     *
     * @param name
     * @return int, -1 if name cannot be found.
     */
    private int getProteinFactorIndex(String name) {
        int result = -1;
        // A duplicate factor name always maps to its earlier index; the -1 for an unknown name is
        // written to the file unchanged.
        for (int i = 0; i < this.proteinFactors.length; i++) {
            if (this.proteinFactors[i].equals(name)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Loads save file.
     *
     * (0) totalClusters
     * (1) totalPETInteractions
     * (2) rootClusterIndex
     * (3) proteinFactors.length
     * (4) proteinFactors[]
     * (5) List of clusters
     *      (5.1) level 2
     *      (5.2) level 1
     *      (5.3) level 0
     *      (5.4) root cluster
     *      (5.5) level 3 (everything else)
     * (6) Interactions, two lines.
     *
     * Note: all clusters appear before all interactions. Within each interaction block, cluster IDs appear
     * before genomic positions.
     *
     * @param hasWholeChromosomeNode whether the file contains an added "whole chromosome" node, which is skipped.
     *
     */
    public void loadHcmFile(boolean hasWholeChromosomeNode) {
        FileReader fr = null;
        BufferedReader br = null;

        // Child IDs that a cluster line names before their own line has been read; they are
        // resolved after all lines are in.
        HashMap<Cluster, ArrayList<Integer>> level3Children = new HashMap<Cluster, ArrayList<Integer>>(500);
        // Keeps the map keys in insertion order so deferred children are attached in file order.
        ArrayList<Cluster> clustersInHashMap = new ArrayList<Cluster>();

        try {
            fr = new FileReader(this.hcmFile);
            br = new BufferedReader(fr);
            // First line holds four whitespace-separated integers; a missing token or non-number
            // throws and ends the load.
            Scanner sc = new Scanner(br.readLine());

            this.totalClusters = Integer.parseInt(sc.next());
            this.totalPETInteractions = Integer.parseInt(sc.next());
            this.rootClusterIndex = Integer.parseInt(sc.next());
            // With the node present, the real root is the line before the stored index, and the
            // line at the stored index is skipped below.
            if (hasWholeChromosomeNode) {
                this.rootClusterIndex--;
            }
            this.proteinFactors = new String[Integer.parseInt(sc.next())];
            sc.close();

            sc = new Scanner(br.readLine());

            int j = 0;
            // Exactly the counted number of names is taken from the second line; extra names are
            // ignored and too few throw NoSuchElementException.
            while (j < this.proteinFactors.length) {
                this.proteinFactors[j] = sc.next();
                ++j;
            }
            sc.close();

            String line;
            int i = 0;
            // i counts lines after the two header lines; each interaction pair counts once because
            // its second line is read inside the loop.
            while ((line = br.readLine()) != null) {
                sc = new Scanner(line);
                if (i < this.totalClusters) {
                    // Cluster columns: an ignored token, start, end, x, y, z, a flag, then
                    // optional child IDs.
                    sc.next();                                  // (0)
                    int start = Integer.parseInt(sc.next());    // (1)
                    int end = Integer.parseInt(sc.next());      // (2)
                    Cluster newCluster = new Cluster(this.chromosomeName, start, end);
                    Site site = newCluster.getSite();
                    double x = Double.parseDouble(sc.next());   // (3)
                    double y = Double.parseDouble(sc.next());   // (4)
                    double z = Double.parseDouble(sc.next());   // (5)
                    site.setPosition(x,y,z);

                    if (Integer.parseInt(sc.next()) == 0) {        // (6)
                        if (i < rootClusterIndex) {
                            newCluster.setLevel(2);
                        } else {
                            newCluster.setLevel(3);
                        }

                        this.allClusters.add(newCluster);
                        this.levels[newCluster.getLevel()].addCluster(newCluster);
                    } else {
                        // The root keeps only its first child ID and is left out of the levels
                        // array; further IDs on its line are not read.
                        if (i == this.rootClusterIndex) {
                            int firstClusterId = Integer.parseInt(sc.next());
                            newCluster.addChild(this.getClusterById(firstClusterId));
                            this.rootCluster = newCluster;
                            this.allClusters.add(newCluster);
                        } else {
                            // if this is the whole chromosome node, skip and increase pointer
                            if (i == this.rootClusterIndex + 1 && hasWholeChromosomeNode) {
                                // continue bypasses the i++ at the end of the loop, so i is
                                // advanced here to keep the line count in step.
                                ++i; continue;
                            }

                            // The first child must already be loaded, because its level minus one
                            // becomes this cluster's level; e.g. a parent of level-2 clusters gets
                            // level 1. If that child is missing, c is null and getLevel throws.
                            int firstClusterId = Integer.parseInt(sc.next());
                            Cluster c = this.getClusterById(firstClusterId);
                            newCluster.setLevel(c.getLevel() - 1);
                            newCluster.addChild(c);

                            // Remaining IDs are attached at once if already loaded, otherwise
                            // recorded in level3Children for the pass after the loop.
                            while (sc.hasNext()) {
                                int childId = Integer.parseInt(sc.next());
                                Cluster child = this.getClusterById(childId);
                                if (child != null) {
                                    newCluster.addChild(child);
                                } else {
                                    if (level3Children.get(newCluster) == null) {
                                        clustersInHashMap.add(newCluster);
                                        level3Children.put(newCluster, new ArrayList<Integer>());
                                    }
                                    level3Children.get(newCluster).add(childId);
                                }
                            }

                            this.allClusters.add(newCluster);
                            this.levels[newCluster.getLevel()].addCluster(newCluster);
                        }
                    }
                } else {
                    // Interaction line: two cluster IDs, a count, and an index into
                    // proteinFactors; an index outside the array throws.
                    int clusterId0 = Integer.parseInt(sc.next());
                    int clusterId1 = Integer.parseInt(sc.next());
                    int interactionCount = Integer.parseInt(sc.next());
                    String factor = this.proteinFactors[ Integer.parseInt(sc.next()) ];

                    Cluster c0 = getClusterById(clusterId0);
                    Cluster c1 = getClusterById(clusterId1);

                    // Unknown IDs end the process with status 1 instead of throwing.
                    if (c0 == null) {
                        System.out.println("Null cluster c0. Tried id " + clusterId0);
                        System.exit(1);
                    }
                    if (c1 == null) {
                        System.out.println("Null cluster c1. Tried id " + clusterId1);
                        System.exit(1);
                    }

                    PETInteraction petInteraction = new PETInteraction(factor, chromosomeName, c0, c1, interactionCount);

                    this.petInteractions.add(petInteraction);

                    //throw out the second line of the PET interaction(s) (the genomic positions version of the data, we have cluster data).
                    line = br.readLine();
                }
                sc.close();
                i++;
            }
            // Runs once every line is read, so an ID still missing here is absent from the file,
            // and the process ends.
            for (Cluster parent : clustersInHashMap) {
                ArrayList<Integer> childIds = level3Children.get(parent);
                for (Integer childId : childIds) {
                    Cluster child = this.getClusterById(childId);
                    if (child != null) {
                        parent.addChild(child);
                    } else {
                        System.out.println("Got null child from hashmap array.");
                        System.out.println("Parent cluster index " + parent.getID());
                        System.out.println("Child index " + childId);
                        System.exit(1);
                    }
                }
            }

            // Lowered so the header written by writeHcmFile matches the cluster lines actually
            // kept.
            if (hasWholeChromosomeNode) {
                --this.totalClusters;
            }
        } catch (IOException ioe) {
            // I/O errors propagate to the caller like number and token errors, so main stops
            // before writing any output.
            throw new UncheckedIOException(ioe);
        } finally {
            // br wraps fr, so closing br closes fr as well; fr is also closed on its own for the
            // case where only fr was created.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException bioe) {
                    bioe.printStackTrace(System.out);
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException fioe) {
                    fioe.printStackTrace(System.out);
                }
            }
        }
    }

    /**
     * Writes the loaded data back in HCM format.
     *
     * @param fileName
     */
    public void writeHcmFile(String fileName) {
        PrintWriter p = null;

        try {
            // FileWriter truncates any existing file of this name.
            p = new PrintWriter(new FileWriter(new File(fileName)), true);

            // write metadata and factor list
            p.print(this.totalClusters + " " + this.totalPETInteractions + " " + this.rootClusterIndex + " " + this.proteinFactors.length + "\n");
            // One line, empty when there are no factors: loadHcmFile always reads it as the second.
            p.print(String.join(" ", this.proteinFactors) + "\n");

            // write level 2 clusters
            for (Cluster c : this.levels[2].getClusters()) {
                // The sections go in the order level 2, level 1, level 0, root, level 3, matching
                // the layout loadHcmFile reads. Level-2 leaves come before the root index and
                // level-3 leaves after it.
                p.print(c.printCluster() + "\n");
            }

            // write level 1 clusters
            for (Cluster c : this.levels[1].getClusters()) {
                p.print(c.printCluster() + "\n");
            }

            // write level 0 clusters
            for (Cluster c : this.levels[0].getClusters()) {
                p.print(c.printCluster() + "\n");
            }

            // write root cluster
            p.print(this.rootCluster.printCluster() + "\n");

            // write all other clusters (should be level 3)
            for (Cluster c : this.levels[3].getClusters()) {
                p.print(c.printCluster() + "\n");
            }

            // write interactions. two lines each
            for (PETInteraction pet : this.petInteractions) {
                // -1 when the factor is not in proteinFactors.
                int index = this.getProteinFactorIndex(pet.getProteinFactor());

                p.print(pet.getAnchor(0).getCluster().getID() + " " + pet.getAnchor(1).getCluster().getID() + " " + pet.getInteractionCount() + " " + index + "\n");
                // The second line repeats the count and factor with genomic positions; loadHcmFile
                // reads it and discards it.
                p.print(pet.getGenomicPosition(0) + " " + pet.getGenomicPosition(1) + " " + pet.getInteractionCount() + " " + index + "\n");
            }
        } catch (IOException ioe) {
            throw new UncheckedIOException(ioe);
        } finally {
            if (p != null) {
                p.close();
            }
        }
    }

    public void writeHdfFile(String fileName, String id, boolean overwrite) {
        IHDF5Writer writer = null;

        try {
            if (overwrite) {
                // overwrite() makes the HDF5 library replace an existing file instead of opening
                // it.
                writer = HDF5Factory.configure(fileName).overwrite().writer();
            } else {
                writer = HDF5Factory.configure(fileName).writer();
            }

            for (int i = 0; i < this.levels.length; i++) {
                // Each level goes under id/chromosome/levelN, e.g. HCMConverted/chr10/level2.
                ELDERIA.saveLevel(writer, id + "/" + this.chromosomeName + "/level" + i, this.levels[i]);
            }
        } catch (Exception e) {
            // Any failure, checked or not, is rethrown wrapped in a RuntimeException after the
            // finally block closes the writer.
            throw new RuntimeException(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ioe) {
                    ioe.printStackTrace(System.out);
                }
            }
        }

        // Runs after the writer is closed, only when the levels were saved, and receives the file
        // name rather than the writer.
        ELDERIA.savePETs(fileName, id, this.chromosomeName, this.petInteractions);
    }

    public static void main(String[] args) {
        // Needs two or three arguments; any other count prints the usage text and exits with
        // status 0.
        if (args.length <= 1 || args.length > 3) {
            System.out.println("Improper arguments provided.\nExample usage:\tjava -jar HcmToHdfConverter.jar chr10 inputFile.hcm outputFile.h5\nArguments:\n1) Chromosome. Mandatory. Must be in form chrN.\n2) Input file. Mandatory. Must be in hcm format.\n3) Output file. Optional. If omitted, ouput will have the same name as input but with hcm replaced by h5.");
            System.exit(0);
        }

        String chromosome = args[0];
        // validate chromosome argument
        boolean inputOK = false;
        // Exact, case-sensitive match against ChromosomeData.chromosomes, e.g. chr10 passes and
        // Chr10 or 10 fail.
        for (String s : ChromosomeData.chromosomes) {
            if (s.equals(chromosome)) {
                inputOK = true;
                break;
            }
        }
        if (!inputOK) {
            System.out.println("Expect first argument to be in form chrN, but received " + args[0] + ".");
            System.exit(1);
        }

        // arg 2
        String inputName = args[1];

        String outputName;
        if (args.length == 2) {
            // For example, data.hcm becomes data.h5 and data.txt becomes data.txt.h5. A name of
            // four characters or fewer, such as .hcm, just gains .h5.
            if (inputName.length() > 4) {
                String extension = inputName.substring(inputName.length() - 4);
                if (extension.equals(".hcm")) {
                    String leadingPart = inputName.substring(0, inputName.length() - 4);
                    outputName = leadingPart + ".h5";
                } else {
                    outputName = inputName + ".h5";
                }
            } else {
                outputName = inputName + ".h5";
            }
        } else {
            // arg 3 (if we're here)
            outputName = args[2];
            // Adds .h5 unless it is already present, e.g. out.bin becomes out.bin.h5. A name of
            // three characters or fewer, such as out, is kept as given.
            if (outputName.length() > 3) {
                String ext = outputName.substring(outputName.length() - 3);
                if (!ext.equals(".h5")) {
                    outputName += ".h5";
                }
            }
        }

        File f = new File(inputName);
        HcmToHdfConverter converter = new HcmToHdfConverter(chromosome, f);
        // true: input files are expected to carry the whole-chromosome node, which is dropped
        // during loading.
        converter.loadHcmFile(true);

        // Group id HCMConverted; any existing output file is replaced.
        converter.writeHdfFile(outputName, "HCMConverted", true);
    }

}
