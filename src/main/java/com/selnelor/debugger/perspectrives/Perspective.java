/*
 * Builds the initial page layout: hides the editor area, puts DebuggerView in a folder placed
 * above it, and marks that view as not closeable.
 */
package com.selnelor.debugger.perspectrives;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewLayout;

public class Perspective implements IPerspectiveFactory {

    String editorArea = null;
    @Override
    public void createInitialLayout(IPageLayout layout) {
        // Stored before addViews runs, since the folder is positioned relative to this editor area
        // id.
        editorArea = layout.getEditorArea();
        //call it to hide the editor area
        layout.setEditorAreaVisible(false);
        addViews(layout);
        updateCloseAble(layout);
    }

    private void addViews(IPageLayout layout) {
        IFolderLayout topFolder = layout.createFolder("topFolder", IPageLayout.TOP, 0.05f, editorArea);
        topFolder.addView(DebuggerView.ID);
    }

    private void updateCloseAble(IPageLayout layout) {
        IViewLayout viewLayout = layout.getViewLayout(DebuggerView.ID);
        viewLayout.setCloseable(false);
    }
}
