/*
 * Feeds a JFace tree viewer with ProcInfo nodes. A List input gives the root entries, each
 * ProcInfo's own child list gives its children, and getParent follows the node's parent link. Type
 * 0 entries are always reported as leaves, while other entries are expandable when their child
 * list is non-null. Unknown inputs and elements yield empty arrays rather than null.
 */
package com.selnelor.debugger.core.provider;

import com.selnelor.debugger.model.proc.ProcInfo;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Desc:proc content provider<br>
 */
public class ProcTabContentProvider implements ITreeContentProvider {

    public ProcTabContentProvider() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof List) {
            // Unchecked cast: the elements are not inspected, so whatever the list holds is passed
            // to the viewer.
            List<ProcInfo> elements = (List<ProcInfo>) inputElement;
            return elements.toArray();
        }
        return new Object[0];
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object,
     * java.lang.Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
     */
    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof ProcInfo) {
            ProcInfo procInfo = (ProcInfo) parentElement;
            // A null child list is treated as no children.
            if (procInfo.getProcInfoList() == null) {
                return new Object[0];
            }
            return procInfo.getProcInfoList().toArray();
        }
        return new Object[0];
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
     */
    public Object getParent(Object element) {
        // Precondition: the element must be a ProcInfo; any other type makes this cast throw
        // ClassCastException.
        ProcInfo procInfo = (ProcInfo) element;
        return procInfo.getParent();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
     */
    public boolean hasChildren(Object element) {
        if (element instanceof ProcInfo) {
            ProcInfo procInfo = (ProcInfo) element;

            // Type 0 means a leaf even when the entry has a child list, so no expand control is
            // offered for it.
            if (procInfo.getType() == 0) {
                return false;
            }
            // A non-null but empty list still reports true here.
            if (procInfo.getProcInfoList() != null) {
                return true;
            }
            return false;
        }
        return false;
    }

}
