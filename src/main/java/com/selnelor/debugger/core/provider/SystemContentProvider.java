/*
 * Tree content provider for SystemDirectory nodes. A List input supplies the roots, each
 * directory's sub-list supplies its children, and getParent follows the node's parent link.
 * Non-matching inputs give empty arrays.
 */
package com.selnelor.debugger.core.provider;

import com.selnelor.debugger.model.proc.SystemDirectory;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class SystemContentProvider implements ITreeContentProvider {

    public void dispose() {
        
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        
    }

    public Object[] getElements(Object inputElement) {
        // Any List input is converted as is; any other input gives an empty root set.
        if(inputElement instanceof List){
            List<SystemDirectory> elements = (List<SystemDirectory>)inputElement;
            return elements.toArray();
        }
        return new Object[0];
    }

    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof SystemDirectory) {
            SystemDirectory systemDirectory = (SystemDirectory) parentElement;
            if (systemDirectory.getSystemDirectoryList() == null) {
                return new Object[0];
            }
            return systemDirectory.getSystemDirectoryList().toArray();
        }
        return new Object[0];
    }

    public Object getParent(Object element) {
        // Precondition: the element must be a SystemDirectory, or this cast throws
        // ClassCastException.
        SystemDirectory systemDirectory = (SystemDirectory) element;
        return systemDirectory.getParent();
    }

    public boolean hasChildren(Object element) {
        if (element instanceof SystemDirectory) {
            SystemDirectory systemDirectory = (SystemDirectory) element;

            // There is no leaf type here: any non-null sub-list, even an empty one, makes the node
            // expandable.
            if (systemDirectory.getSystemDirectoryList() == null) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
