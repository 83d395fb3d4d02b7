package eldeRia;

import ch.systemsx.cisd.hdf5.HDF5Factory;
import ch.systemsx.cisd.hdf5.IHDF5Writer;

import java.util.ArrayList;

import structure.PETInteraction;

import tree.Cluster;
import tree.Level;

public class ELDERIA 
{
	public static final String GENOMIC_POSITIONS = "genomicPositions";
	public static final String COORDINATES = "coordinates";
	public static final String PET_INTERACTIONS = "petInteractions";
	public static final String PROTEIN_FACTORS = "proteinFactors";
	public static final String PET_GROUP = "Pet_Group";
	
	
	/**
	 * Writes one row per cluster in list order, so row i of both matrices describes the same
	 * cluster. The arrays are sized by getClusterNumber, which has to match the length of the
	 * cluster list.
	 */
	public static void saveLevel(IHDF5Writer writer, String groupName, Level level)
	{
		int[][] genomicPositions = new int[level.getClusterNumber()][2];
		double[][] coordinates = new double[level.getClusterNumber()][3];
		ArrayList<Cluster> clusters = level.getClusters();
		for (int i = 0; i < clusters.size(); i++){
			Cluster cluster = clusters.get(i);
			genomicPositions[i][0] = cluster.getGenomicStart();
			genomicPositions[i][1] = cluster.getGenomicEnd();
			coordinates[i][0] = cluster.getSite().getX();
			coordinates[i][1] = cluster.getSite().getY();
			coordinates[i][2] = cluster.getSite().getZ();
		}
		/*
		 * Write the matrices to the file
		 */
		writer.object().createGroup(groupName);
		// Columns are genomic start and end. The coordinates matrix below holds the x, y and z of
		// each cluster's site.
		writer.int32().writeMatrix("/"+groupName+"/"+GENOMIC_POSITIONS, genomicPositions);
		writer.float64().writeMatrix("/"+groupName+"/"+COORDINATES, coordinates);
	}
	/**
	 * Opens the HDF5 file at the given path and fills it with PET information.
	 */
	public static void savePETs(String filePath, String id, String chromosomeName, ArrayList<PETInteraction> petInteractions)
	{
		/*
		 * create a reference to the file
		 */
		IHDF5Writer writer = null;
		/*
		 * create variables that are used to initialize the arrays
		 */
		ArrayList<String> proteinFactors = new ArrayList<String>();
		// Columns are the genomic start of region 0, the genomic start of region 1, the
		// interaction count, and an index into the protein factor array written below.
		int[][] petInfo = new int[petInteractions.size()][4];
		/*
		 * write out the PET data
		 */
		try
		{
			/*
			 * open the file
			 */
			writer = HDF5Factory.configure(filePath).writer();
			/*
			 * fill the matrix
			 */
			for (int i = 0; i < petInteractions.size(); i++){
				PETInteraction petInteraction = petInteractions.get(i);
				String pf = petInteraction.getProteinFactor();				
				boolean contains = false;
				// Factors are collected in first-seen order without duplicates, so each stored
				// index stays valid for the array written to the file.
				for (String s : proteinFactors){ 
					if (s.equals(pf)){
						contains = true;
					}
				}
				if (!contains)
				{
					proteinFactors.add(pf);					
				}
				
				/*
				 * map the protein factor to an index in proteinFactors
				 */
				int index = -1;
				for (int j = 0; j < proteinFactors.size(); j++) {
					if (proteinFactors.get(j).equals(pf)){
						index = j;
					}
				}				
				
				petInfo[i][0] = petInteraction.getGenomicStart(0);
				petInfo[i][1] = petInteraction.getGenomicStart(1);
				petInfo[i][2] = petInteraction.getInteractionCount();
				petInfo[i][3] = index;
			}
			/*
			 * write the PET interactions to the file
			 */
			writer.object().createGroup("/" + id + "/" + chromosomeName + "/" + PET_GROUP);
			writer.int32().writeMatrix("/" + id + "/" +	chromosomeName + "/" + PET_GROUP + "/" + PET_INTERACTIONS, petInfo);
			/*
			 * write the protein factors to the file
			 */
			String[] protFacString = new String[proteinFactors.size()];
			for (int i = 0; i < protFacString.length; i++){
				protFacString[i] = proteinFactors.get(i);
			}
			/*
			 * If there are no protein factors, write a stub.
			 */
			if (proteinFactors.size() == 0) protFacString = new String[]{"NONE"};
			// An empty factor list is replaced by a single "NONE" entry, so this dataset always
			// holds at least one string.
			writer.string().writeArray("/" + id + "/" + chromosomeName + "/" + PET_GROUP + "/" + PROTEIN_FACTORS, protFacString); 
		}
		/*
		 * catch if there was a problem writing the file
		 */
		catch(Exception e)
		{
			// The caller gets the failure once the file is closed below; the file may be left
			// partly written.
			throw new RuntimeException(e);
		}
		/*
		 * closes the file
		 */
		finally
		{
			// Null when opening the file failed, in which case there is nothing to close.
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (Exception e)
				{
					e.printStackTrace(System.out);
				}
			}
		}		
	}
}
