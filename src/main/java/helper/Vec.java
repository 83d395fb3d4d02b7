/*
 * Holds a mutable point or direction in 3D as three doubles. The constructors, translate and
 * normalize all write through setPosition, which replaces the three components together, while the
 * single-axis setters change only one.
 */
package helper;

/**
 * A vector in 3D space.
 */
public class Vec {

    private double x;
    private double y;
    private double z;

    public Vec() {
        this(0, 0, 0);
    }

    public Vec(double x, double y, double z) {
        setPosition(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void translate(double dx, double dy, double dz) {
        setPosition(x + dx, y + dy, z + dz);
    }

    /**
     * Scales this vector to unit length.
     */
    public void normalize() {
        // For (3, 4, 0) the length is 5, so the vector becomes (0.6, 0.8, 0).
        double length = Math.sqrt(x * x + y * y + z * z);
        setPosition(x / length, y / length, z / length);
    }

}
