/*
 * A named layer in a composition whose parent is looked up by id. toString(prefix) prints the
 * name, then the chain of ancestors, found by following parentId until the composition returns
 * null.
 */
package com.android.launcher3;

public class Layer {
    public final Composition composition;
    public final String name;
    public final long parentId;

    public Layer(Composition composition, String name, long parentId) {
        this.composition = composition;
        this.name = name;
        this.parentId = parentId;
    }

    public String toString(String prefix) {
        StringBuilder sb = new StringBuilder(prefix).append(name).append('\n');
        Layer parent = composition.getLayer(parentId);
        if (parent != null) {
            sb.append(prefix).append("\tParents: ").append(parent.name);
            // For layer c with parent b and grandparent a, the output is "c" and a newline, then
            // the prefix, "\tParents: b->a" and a newline.
            while ((parent = composition.getLayer(parent.parentId)) != null) {
                sb.append("->").append(parent.name);
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
