package com.selnelor.debugger.perspectrives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewLayout;

public class Perspective implements IPerspectiveFactory {

    String editorArea = null;
    @Override
    public void createInitialLayout(IPageLayout layout) {
        // Read before addViews, which places its folder relative to this area.
        editorArea = layout.getEditorArea();
        //call it to hide the editor area
        layout.setEditorAreaVisible(false);
        addViews(layout);
        updateCloseAble(layout);
    }

    private void addViews(IPageLayout layout) {
        // The view id must match the one in updateCloseAble, or getViewLayout there finds no view.
        IFolderLayout topFolder = layout.createFolder("topFolder", IPageLayout.TOP, 0.05f, editorArea);
        topFolder.addView("com.selnelor.debugger.views.DebuggerView");
    }

    private void updateCloseAble(IPageLayout layout) {
        // Runs after addViews so the view is already in the layout.
        IViewLayout ms = layout.getViewLayout("com.selnelor.debugger.views.DebuggerView");
        ms.setCloseable(false);
    }
}
