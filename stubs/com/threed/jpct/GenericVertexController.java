/*
 * Stand-in for jPCT-AE's GenericVertexController (the 3D engine is served by no registry here;
 * see README). A subclass reads the source mesh, writes the destination mesh in apply() and calls
 * updateMesh(), which copies the destination into the object's mesh.
 */
package com.threed.jpct;

public abstract class GenericVertexController {
    private Mesh mesh;
    private boolean modifySource;
    private SimpleVector[] source;
    private SimpleVector[] destination;

    void init(Mesh mesh, boolean modifySource) {
        this.mesh = mesh;
        this.modifySource = modifySource;
        source = copy(mesh.vertices, mesh.vertexCount);
        destination = copy(mesh.vertices, mesh.vertexCount);
    }

    public abstract void apply();

    public SimpleVector[] getSourceMesh() {
        return source;
    }

    public SimpleVector[] getDestinationMesh() {
        return destination;
    }

    public void updateMesh() {
        System.arraycopy(copy(destination, destination.length), 0, mesh.vertices, 0, destination.length);
        if (modifySource) {
            source = copy(destination, destination.length);
        }
    }

    private static SimpleVector[] copy(SimpleVector[] vertices, int count) {
        SimpleVector[] result = new SimpleVector[count];
        for (int i = 0; i < count; i++) {
            result[i] = new SimpleVector(vertices[i].x, vertices[i].y, vertices[i].z);
        }
        return result;
    }
}
