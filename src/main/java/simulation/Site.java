/*
 * Holds the 3D point that stands for one cluster, plus an optional orientation vector and a motif
 * direction taken from the cluster's anchor when the site is built. Position setters and translate
 * change the shared vector in place, so any holder of getPosition sees every move.
 */
package simulation;

import helper.IOHelp;
import helper.Vec;

import structure.Anchor;

import tree.Cluster;

public class Site 
{
	private final Cluster cluster;
	private final Vec pos;
	private final Vec orientation;
	private final int direction;

	/**
	 * Only an anchor that has a motif gets an orientation vector; a missing anchor or a motif-less
	 * anchor leaves it null.
	 */
	public Site(Cluster c)
	{
		cluster = c;
		pos = new Vec();
		Anchor anchor = c.getAnchor();
		// Without an anchor there is no orientation, and the direction is Anchor.NO_MOTIF.
		if (anchor == null)
		{
			orientation = null;
			direction = Anchor.NO_MOTIF;
		}
		else 
		{
			direction = anchor.getMotifDirection();
			if (anchor.hasMotif()){
				// The starting orientation is the unit x axis until a setOrientation call replaces
				// it.
				orientation = new Vec(1,0,0);
			}
			else{
				orientation = null;
			}
		}
	}

	public Cluster getCluster()
	{
		return cluster;
	}

	public void setX(double x)
	{
		pos.setX(x);
	}

	public void setY(double y)
	{
		pos.setY(y);
	}

	public void setZ(double z)
	{
		pos.setZ(z);
	}

	public void setPosition(double x, double y, double z)
	{
		pos.setPosition(x, y, z);
	}

	public void setPosition(double[] pos)
	{
		this.pos.setPosition(pos[0], pos[1], pos[2]);
	}

	public double getX()
	{
		return pos.getX();
	}

	public double getY()
	{
		return pos.getY();
	}

	public double getZ()
	{
		return pos.getZ();
	}

	/**
	 * Returns the live vector rather than a copy, so changing it moves this site.
	 */
	public Vec getPosition()
	{
		return pos;
	}

	/**
	 * Builds a new array on each call, so changing it does not move the site.
	 */
	public double[] getPositionAsDoubleArray()
	{
		return new double[]{getX(), getY(), getZ()};
	}

	public Vec getOriention(){
		return this.orientation;
	}

	public int getDirection(){
		return this.direction;
	}

	/**
	 * Stores the normalized direction from start to end, e.g. start (0,0,0) and end (0,3,4) give
	 * (0,0.6,0.8). Requires a non-null orientation, which exists only for an anchor with a motif.
	 */
	public void setOrientation(Vec start, Vec end){
		double vx = end.getX() - start.getX();
		double vy = end.getY() - start.getY();
		double vz = end.getZ() - start.getZ();
		this.orientation.setPosition(vx, vy, vz);
		this.orientation.normalize();
	}

	/**
	 * Copies the components as given, without normalizing, unlike the two-point overload.
	 */
	public void setOrientation(Vec v){
		this.orientation.setPosition(v.getX(), v.getY(), v.getZ());
	}

	public void translate(double dx, double dy, double dz){
		this.pos.translate(dx, dy, dz);
	}

	/**
	 * Gives the cluster ID and the three coordinates, each formatted with IOHelp.DF[6].
	 */
	public String printSite(){
		StringBuilder sb = new StringBuilder();
		sb.append("Cluster ").append(this.cluster.getID()).append(": (");
		sb.append(IOHelp.DF[6].format(this.pos.getX())).append(", ");
		sb.append(IOHelp.DF[6].format(this.pos.getY())).append(", ");
		sb.append(IOHelp.DF[6].format(this.pos.getZ())).append(")");
		return sb.toString();
	}
}
