/*
 * Deploys a process archive uploaded through a form inside the Processes view. SaveActionListener
 * first rejects a missing upload or a blank file name with a popup message, and only then calls
 * saveAction. saveAction hands the upload stream to the Orchestra service and refreshes and
 * re-shows the Processes view.
 */
package org.ow2.novabpm.admin.portlet.orchestra;

import org.exoplatform.web.application.ApplicationMessage;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.config.annotation.EventConfig;
import org.exoplatform.webui.core.UIApplication;
import org.exoplatform.webui.core.lifecycle.UIFormLifecycle;
import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;
import org.exoplatform.webui.form.UIFormUploadInput;
import org.ow2.novabpm.admin.service.orchestra.OrchestraService;
import org.ow2.novabpm.admin.webui.commons.UINovaUpload;
import org.ow2.novabpm.admin.webui.commons.UINovaUploadInput;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewManagement;

@ComponentConfig(lifecycle = UIFormLifecycle.class, template = "system:/groovy/novabpm/commons/webui/UploadForm.gtmpl",

events = { @EventConfig(listeners = UIUploadProcess.SaveActionListener.class) })
public class UIUploadProcess extends UINovaUpload {

	public UIUploadProcess() throws Exception {

	}

	public void saveAction() {

		WebuiRequestContext context = WebuiRequestContext.getCurrentInstance();
		UIApplication uiApp = getAncestorOfType(UIApplication.class);
		UINovaViewManagement viewMgt = this
				.getAncestorOfType(UINovaViewManagement.class);
		// The same "upload" input is read here and in the listener, which has already checked that
		// a named file was sent.
		UINovaUploadInput input = getUIInput("upload");
		try {
			OrchestraService os = uiApp
					.getApplicationComponent(OrchestraService.class);
			os.deployProcess(input.getUploadDataAsStream());
			// Refreshing Processes before showing it makes the newly deployed process appear in
			// the list.
			viewMgt.updateView("Processes");
			this.updateComponent();
			viewMgt.showView("Processes");
			
		} catch (Exception e) {
			// Any deploy failure is printed and reported as a popup carrying the exception
			// message, and the Processes view is neither refreshed nor re-shown.
			e.printStackTrace();
			uiApp.addMessage(new ApplicationMessage("{0}",
					new Object[] { e.getMessage() }, 0));
			context.addUIComponentToUpdateByAjax(uiApp.getUIPopupMessages());
		}

	}

	public static class SaveActionListener extends
			EventListener<UIUploadProcess> {
		public void execute(Event<UIUploadProcess> event) throws Exception {
			UIUploadProcess uiUploadProcess = event.getSource();
			UIFormUploadInput input = uiUploadProcess
					.getUIInput("upload");
			UIApplication uiApp = uiUploadProcess
					.getAncestorOfType(UIApplication.class);
			// Both checks send the same error key and return before any deploy, so an empty
			// submission never reaches the Orchestra service.
			if (input.getUploadResource() == null) {
				uiApp.addMessage(new ApplicationMessage(
						"UIUploadProcess.msg.fileName-error", null));
				event.getRequestContext().addUIComponentToUpdateByAjax(
						uiApp.getUIPopupMessages());
				return;
			}
			// An upload resource with a null or empty file name is treated the same as no file.
			String fileName = input.getUploadResource().getFileName();
			if ((fileName == null) || (fileName.equals(""))) {
				uiApp.addMessage(new ApplicationMessage(
						"UIUploadProcess.msg.fileName-error", null));
				event.getRequestContext().addUIComponentToUpdateByAjax(
						uiApp.getUIPopupMessages());
				return;
			}
			uiUploadProcess.saveAction();
		}
	}
}
