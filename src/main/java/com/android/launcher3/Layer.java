package com.android.launcher3;

/** One layer of a {@link Composition}: its name, id, parent layer and size. */
public class Layer {
    public final Composition composition;
    public final String name;
    public final long layerId;
    /** -1 when the layer has no parent. */
    public final long parentId;
    public final int width;
    public final int height;

    public Layer(Composition composition, String name, long layerId, long parentId, int width, int height) {
        this.composition = composition;
        this.name = name;
        this.layerId = layerId;
        this.parentId = parentId;
        this.width = width;
        this.height = height;
    }

    /** Name, chain of parents and size, each line starting with prefix. */
    public String toString(String prefix) {
        StringBuilder sb = new StringBuilder(prefix).append(name).append('\n');
        Layer parent = composition.getLayer(parentId);
        if (parent != null) {
            sb.append(prefix).append("\tParents: ").append(parent.name);
            for (parent = composition.getLayer(parent.parentId); parent != null;
                    parent = composition.getLayer(parent.parentId)) {
                sb.append("->").append(parent.name);
            }
            sb.append('\n');
        }
        if (width != 0 && height != 0) {
            sb.append(prefix).append("\tBackground: ").append(width).append('x').append(height).append('\n');
        }
        return sb.toString();
    }
}
