/*
 * Stand-in for jPCT-AE's Object3D (the 3D engine is served by no registry here; see README): a
 * textured mesh of triangles. Rotations turn the object about its own center, which moves neither
 * that center nor the mesh's vertices; they would only matter when drawing, which this stand-in
 * does not do.
 */
package com.threed.jpct;

public class Object3D {
    private final Mesh mesh;
    private String textureName;
    private SimpleVector center = new SimpleVector(0, 0, 0);

    public Object3D(int maxTriangles) {
        mesh = new Mesh(maxTriangles);
    }

    /** Adds a triangle of three vertices with their texture coordinates; returns its index. */
    public int addTriangle(SimpleVector vert1, float u1, float v1, SimpleVector vert2, float u2, float v2,
                           SimpleVector vert3, float u3, float v3) {
        mesh.addVertex(vert1);
        mesh.addVertex(vert2);
        mesh.addVertex(vert3);
        return mesh.vertexCount / 3 - 1;
    }

    public void setTexture(String name) {
        textureName = name;
    }

    /** Computes the object's center from its mesh. */
    public void build() {
        float[] box = mesh.getBoundingBox();
        center = new SimpleVector((box[0] + box[1]) / 2, (box[2] + box[3]) / 2, (box[4] + box[5]) / 2);
    }

    public Mesh getMesh() {
        return mesh;
    }

    public SimpleVector getTransformedCenter() {
        return new SimpleVector(center.x, center.y, center.z);
    }

    public void rotateX(float angle) {
    }

    public void rotateY(float angle) {
    }

    public void rotateZ(float angle) {
    }

    /** Marks the object as changed; with nothing drawn, there is nothing to refresh. */
    public void touch() {
    }
}
