/*
 * Stand-in for jPCT-AE's Mesh (the 3D engine is served by no registry here; see README): the
 * vertices of an object's triangles, three per triangle in the order they were added, which a
 * vertex controller may rewrite.
 */
package com.threed.jpct;

public class Mesh {
    final SimpleVector[] vertices;
    int vertexCount;
    private GenericVertexController controller;

    Mesh(int maxTriangles) {
        vertices = new SimpleVector[maxTriangles * 3];
    }

    void addVertex(SimpleVector vertex) {
        if (vertexCount == vertices.length) {
            throw new IllegalStateException("The mesh is full: " + vertices.length / 3 + " triangles");
        }
        vertices[vertexCount++] = new SimpleVector(vertex.x, vertex.y, vertex.z);
    }

    /** With modify true, the controller's source mesh follows each update too. */
    public boolean setVertexController(GenericVertexController controller, boolean modify) {
        controller.init(this, modify);
        this.controller = controller;
        return true;
    }

    public void applyVertexController() {
        if (controller == null) {
            throw new IllegalStateException("No vertex controller is set");
        }
        controller.apply();
    }

    /** The smallest box around the vertices: minimum and maximum x, then y, then z. */
    public float[] getBoundingBox() {
        float[] box = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE,
                Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < vertexCount; i++) {
            SimpleVector v = vertices[i];
            box[0] = Math.min(box[0], v.x);
            box[1] = Math.max(box[1], v.x);
            box[2] = Math.min(box[2], v.y);
            box[3] = Math.max(box[3], v.y);
            box[4] = Math.min(box[4], v.z);
            box[5] = Math.max(box[5], v.z);
        }
        return box;
    }
}
