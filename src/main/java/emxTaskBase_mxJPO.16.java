import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.dassault_systemes.enovia.tskv2.ProjectSequence;
import com.matrixone.apps.domain.DomainAccess;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.framework.ui.ConnectionProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;
import com.matrixone.jdom.Element;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task {
    protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;
    public static final String STATE_PROJECT_TASK_CREATE = PropertyUtil.getSchemaProperty("policy",
            emxTaskBase_mxJPO.POLICY_PROJECT_TASK, "state_Create");
    public static final String STATE_PROJECT_TASK_ASSIGN = PropertyUtil.getSchemaProperty("policy",
            emxTaskBase_mxJPO.POLICY_PROJECT_TASK, "state_Assign");
    public static final String STATE_PROJECT_TASK_ACTIVE = PropertyUtil.getSchemaProperty("policy",
            emxTaskBase_mxJPO.POLICY_PROJECT_TASK, "state_Active");
    /**
     * Carries state between rows and between calls. A "cut" row stores the old parent id and task
     * weightage under the task id. A later "add" row under a "cut" operation reads that entry and
     * removes it. The add side does not check for null, so the cut row must have been handled
     * first.
     */
    protected Map _taskMap = new HashMap();

    /**
     * Sets the edited task's project role from the request. The method always returns true, and
     * failures surface only as exceptions.
     */
    public boolean updateProjectRole(Context context, String[] args) throws Exception {
        Task taskBean = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");
        HashMap programArgs = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programArgs.get("paramMap");
        HashMap requestMap = (HashMap) programArgs.get("requestMap");
        // Uses only the first ProjectRole value. A missing key or array fails here before anything
        // is written.
        String projectRole = ((String[]) requestMap.get("ProjectRole"))[0];
        taskBean.setId((String) paramMap.get("objectId"));
        taskBean.setAttributeValue(context, Task.ATTRIBUTE_PROJECT_ROLE, projectRole);
        return true;
    }

    /**
     * Applies each markup row of the structure browser context data to the target task:
     * resequence, add (through cut or copy) or cut. Returns "Action" as "success" with
     * "changedRows", or "ERROR" with "Message". The first failing check returns at once, and rows
     * handled earlier stay applied.
     */
    @ConnectionProgramCallable
    public Map cutPasteTasksInWBS(Context context, String args[]) throws Exception {

        Map mp = new HashMap();
        MapList changedRows = new MapList();
		
		/** Set<String> set containing the Ids of the tasks whose schedule needs to be recalculated */
		Set<String> rollupList = new HashSet<String>(); 
        
        StringList allowedStates = new StringList();
        allowedStates.add(STATE_PROJECT_SPACE_CREATE);
        allowedStates.add(STATE_PROJECT_SPACE_ASSIGN);
        allowedStates.add(STATE_PROJECT_SPACE_ACTIVE);
        allowedStates.add(ProjectTemplate.STATE_PROJECT_TEMPLATE_DRAFT);
        allowedStates.add(ProjectTemplate.STATE_PROJECT_TEMPLATE_IN_APPROVAL);

        Map programMap = (HashMap) JPO.unpackArgs(args);

        Map paramMap = (Map) programMap.get("paramMap");
        String strProjectId = (String) paramMap.get("objectId");

        Element root = (Element) programMap.get("contextData");
        Element parentElem = root.getParentElement();

        Map validationMap = new HashMap();
        int errVal = 0;

        // Validation runs only when the root has a parent element. Otherwise errVal stays 0,
        // validationMap stays empty and no row is skipped.
        if (parentElem != null) {
            validationMap = validateCutPasteOperation(context, parentElem);
            errVal = ((Integer) validationMap.get("validCutPasteOpeationValue")).intValue();
        }
        
        String targetId = root.getAttributeValue("objectId");
        String sOperation = root.getAttributeValue("lastOperation");
        java.util.List children = root.getChildren();

        // With no child rows the call reports success and an empty changedRows.
        if (children == null) {
            mp.put("changedRows", changedRows);
            mp.put("Action", "success");
            return mp;
        }

        StringList objSelect = new StringList();
        objSelect.add(SELECT_CURRENT);
        objSelect.add(SELECT_NAME);
        objSelect.add(SELECT_POLICY);

        String isDeleted = "to[" + DomainConstants.RELATIONSHIP_DELETED_SUBTASK + "]";
        objSelect.add(isDeleted);
        objSelect.add(SELECT_PHYSICAL_ID);
        objSelect.addElement(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
        objSelect.addElement(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
        objSelect.addElement(ProgramCentralConstants.SELECT_HAS_PASSIVE_TASK);

        // add selectables for cut operation only
        if ("cut".equalsIgnoreCase(sOperation)) {
            objSelect.addElement(SELECT_PROJECT_ACCESS_LIST_ID_FOR_PROJECT);
            objSelect.addElement(SELECT_PROJECT_ACCESS_LIST_ID_FOR_TASK);
            objSelect.addElement("to[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].id");
            objSelect.addElement("to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].id");
        }

        Task projTask = (Task) DomainObject.newInstance(context, TYPE_TASK, "Program");
        projTask.setId(targetId);

        // Added before the target is read so the target's concept flag is fetched as well.
        objSelect.addElement(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);

        Map projinfo = projTask.getInfo(context, objSelect);

        // These selectables are added after the target read, so they apply only to child reads.
        objSelect.add(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);

        if ("cut".equalsIgnoreCase(sOperation)) {
            // get the 'to' relationship's id and type
            objSelect.addElement("to[" + RELATIONSHIP_SUBTASK + "].id");
            objSelect.addElement("to[" + RELATIONSHIP_SUBTASK + "].type");
        }
        
        Map errors = new HashMap();
        String lang = (context.getSession()).getLanguage();
        StringList displayNames = new StringList();
        String language = context.getSession().getLanguage();
	    
	 // create instance once for use inside for loop
        Task tkTask = (Task) DomainObject.newInstance(context, TYPE_TASK, "Program");
        
        for (Iterator iter = children.iterator(); iter.hasNext();) {
            Element child = (Element) iter.next();

            // Get the attributes of the selected element.
            String strTaskId = child.getAttributeValue("objectId");
            String strRelId = child.getAttributeValue("relId");
            String iRowId = child.getAttributeValue("rowId");
            String markupState = child.getAttributeValue("markup");
            String pasteAbove = child.getAttributeValue("paste-above");
            String pasteAboveOID = null;
            
            // reset for each child
            tkTask.clear();
            tkTask.setId(strTaskId);

            // The weightage selectable is added on every row, so objSelect keeps growing over the
            // loop.
            objSelect.addElement(ProgramCentralConstants.SELECT_TASKWEIGHTAGE_FROM_TASK);
            Map tkinfo = tkTask.getInfo(context, objSelect);

            // The project's own PAL comes first, and the PAL reached through a task is the
            // fallback. The same order applies to the child below.
            String prjPal = (String) projinfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);

            if (ProgramCentralUtil.isNullString(prjPal)) {
                prjPal = (String) projinfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
            }

            String tkPAL = (String) tkinfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);

            if (ProgramCentralUtil.isNullString(tkPAL)) {
                tkPAL = (String) tkinfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
            }

            String parentTaskState = (String) projinfo.get(SELECT_CURRENT);
            String childTaskState = (String) tkinfo.get(SELECT_CURRENT);

            boolean isChildProject = false;

            String isChildProjectString = (String) tkinfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
            String isChildConcept = (String) tkinfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);

            if ("true".equalsIgnoreCase(isChildProjectString) || "true".equalsIgnoreCase(isChildConcept)) {
                isChildProject = true;
            }

            boolean isParentProjectConcept = "true".equalsIgnoreCase((String) projinfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT));

            boolean isTaskBeingDNDInPASpace = "True".equalsIgnoreCase((String) projinfo.get(ProgramCentralConstants.SELECT_HAS_PASSIVE_TASK));

            // A positive per-task validation value skips the row and marks the whole call as
            // failed at the end. Rows handled before or after it still take effect.
            Integer valModelVal = (Integer) validationMap.get(strTaskId);
            if (valModelVal != null) {
                int retVal = Integer.valueOf(valModelVal.intValue());
                if (retVal > 0) {
                    errors.put("validCutPasteOpeation", errVal);
                    errors.put("objectId", strTaskId);
                    continue;
                }
            }

            if (pasteAbove != null) {
                // paste-above is "|"-separated, and only the first token, the object id, is used.
                pasteAboveOID = (String) FrameworkUtil.split(pasteAbove, "|").elementAt(0);
            }

            /**
             * resequence
             */
            if ("resequence".equals(markupState)) {

                // sOperation was already read, so this changes the returned context data but not
                // how later rows in this loop are handled.
                root.setAttribute("lastOperation", "resequence");

                // Do not allow move of the task
                if (!allowedStates.contains(childTaskState)) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.cutTask.CutOperationNotice", lang));
                    mp.put("Action", "ERROR");
                    return mp;
                }
                // Both checks must pass before the move is refused. The requirement attribute
                // decides, not the task type.
                if (tkTask.isMandatoryTask(context, strTaskId)) {
                    if (tkTask.getAttributeValue(context, ATTRIBUTE_TASK_REQUIREMENT).equalsIgnoreCase("Mandatory")) {
                        String errMsg = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.cutTask.MandatoryTaskNotice", lang);
                        mp.put("Message", errMsg);
                        mp.put("Action", "ERROR");
                        return mp;
                    }
                }

                // move the task within the sequence of the project

                ProjectSequence seq = new ProjectSequence(context, prjPal);

                // Every moveSequence must sit between startUpdateSession and finishUpdateSession.
                // An exception in between leaves the session unfinished.
                seq.startUpdateSession(context);
                String above = "";
                if (pasteAbove != null) {

                    // Holds the physical id of the row to paste above, or "" to append.
                    above = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 dump $3", true, new String[] { pasteAboveOID, "physicalid", "|" });
                }
                String physicalid = (String) tkinfo.get(DomainConstants.SELECT_PHYSICAL_ID);
                 seq.moveSequence(context, (String) projinfo.get(DomainConstants.SELECT_PHYSICAL_ID), (Dataobject) seq.getSequenceData(context).get(physicalid), null, above, null);
                 seq.finishUpdateSession(context);

            }
            /**
             * ADD
             */
            else if ("add".equals(markupState)) {
                String sParentName = (String) projinfo.get(SELECT_NAME);
                String sParentPolicy = (String) projinfo.get(SELECT_POLICY);
                String sIsDeleted = (String) projinfo.get(isDeleted);
				
		if (isTaskBeingDNDInPASpace) {
                    mp.put("Message", emxProgramCentralUtil_mxJPO.getMessage(context, "emxProgramCentral.PassiveProjectSpace.AddSubtask.InvalidOperation", null, null, null));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                if (ProgramCentralConstants.POLICY_PROJECT_REVIEW.equalsIgnoreCase(sParentPolicy)) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramcentral.Milestone.SubtaskCreationAlert", language));
                    mp.put("Action", "ERROR");
                    return mp;
                }
                if ("true".equalsIgnoreCase(sIsDeleted)) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Common.TaskHasBeenMarkedForDeletion", language));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                // Each parent name is collected once, and one dependency notice is raised after
                // all rows are handled.
                if (projTask.isToshowDependencyMessage(context, targetId)) {
                    if (!displayNames.contains(sParentName)) {
                        displayNames.add(sParentName);
                    }
                }

                if ("cut".equalsIgnoreCase(sOperation)) {

                    // if we are cutting an existing relationship we have a subtask id associated with the object being copied
                    String targetSubtaskId = (String) tkinfo.get("to[" + RELATIONSHIP_SUBTASK + "].id");
                    String targetSubtaskType = (String) tkinfo.get("to[" + RELATIONSHIP_SUBTASK + "].type");

                    // Under "cut" the cut row has already dropped the old Subtask connection. Any
                    // Subtask parent still present, unless it is a Project Space, means a second
                    // parent.
                    if (ProgramCentralUtil.isNotNullString(targetSubtaskId)
                            && !DomainObject.TYPE_PROJECT_SPACE.equals(targetSubtaskType)) {
                        // if subtask is connected and is not PROJECT SPACE then tasks cannot be add to multi task
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Task.CannotBeAddedToMultipleParents", language));
                        mp.put("Action", "ERROR");
                        return mp;
                    }

                    // This copy is taken so that adding Review and Complete below does not widen
                    // allowedStates for later rows.
                    StringList taskStates = new StringList(allowedStates);

                    if (!allowedStates.contains(parentTaskState) && !isParentProjectConcept) {
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Project.TaskInState3", lang));
                        mp.put("Action", "ERROR");
                        return mp;
                    }

                    // create the connection
					DomainRelationship domRel = DomainRelationship.connect(context, projTask, RELATIONSHIP_SUBTASK, tkTask);
                    
					// Remove old ownership if it exists
					Map tTaskMap = (Map)_taskMap.get(strTaskId);
					String tParentId = (String)tTaskMap.get("sParentOID");
					String strWeightage = (String)tTaskMap.get(ProgramCentralConstants.ATTRIBUTE_TASKWEIGHTAGE);
					// Read after the connect, so this returns the new Subtask connection. The cut
					// row already removed the old one.
					String sRelID = tkTask.getInfo(context, "to[" + RELATIONSHIP_SUBTASK + "].id");

					if(ProgramCentralUtil.isNotNullString(strWeightage)){
						// The interface is added before the attribute is set so the weightage
						// attribute exists on the new connection.
						MqlUtil.mqlCommand( context, "modify connection $1 add $2 $3", new String[] { sRelID, "interface",ProgramCentralConstants.INTERFACE_DPMTASKWEIGHTAGE});
						domRel.setAttributeValue(context, ProgramCentralConstants.ATTRIBUTE_TASKWEIGHTAGE,strWeightage);
					}
            		// Uses the parent saved at cut time, not the current parent, because ownership
            		// was granted through the old parent.
            		DomainAccess.deleteObjectOwnership(context, strTaskId, tParentId, "Multiple Ownership For Object");
					_taskMap.remove(strTaskId);
					
					// The returned row carries the new connection, not the relId sent by the
					// client.
					strRelId = domRel.getName();
					
                    //Validate project type of tasks pal
                    validateTaskPALConnection(context, projinfo, tkinfo);
                    
                    taskStates.add(STATE_PROJECT_SPACE_REVIEW);
                    taskStates.add(STATE_PROJECT_SPACE_COMPLETE);
                    
                    // Positions come from the list order Create, Assign, Active, Draft, In
                    // Approval, Review, Complete. indexOf gives -1 for a state not in the list, so
                    // a parent in an unlisted state ranks below any listed child state.
                    int iTaskState = taskStates.indexOf(childTaskState);
                    int iParentState = taskStates.indexOf(parentTaskState);
                    //Changing the state of task from assigned to active when subtask is in active state
		    if(iTaskState > iParentState && STATE_PROJECT_TASK_ACTIVE.equalsIgnoreCase(childTaskState)){
			    projTask.setState(context, childTaskState);
		    }else if(iTaskState < iParentState && STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(childTaskState)){
			    boolean changeState=true;
			    MapList subTaskList=getTasks(context, projTask, 1,new StringList(SELECT_CURRENT), null);
			    for (Iterator iterator = subTaskList.iterator(); iterator.hasNext();){
				    Map subTaskMap = (Map)iterator.next();
				    String subTaskState = (String)subTaskMap.get(SELECT_CURRENT);
				    if(!STATE_PROJECT_TASK_CREATE.equalsIgnoreCase(subTaskState) && !STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(subTaskState)){
					    changeState=false;
					    break;
				    }
			    }
			    if(changeState)
				    projTask.setState(context, STATE_PROJECT_TASK_ASSIGN);
		    }

                    String pal = (String) projinfo.get(SELECT_PHYSICAL_ID);

                    String above = "";
                    if (pasteAbove != null) {

                        above = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 dump $3", true, new String[] { pasteAboveOID, "physicalid", "|" });
                    }
                    String physicalid = (String) tkinfo.get(DomainConstants.SELECT_PHYSICAL_ID);
                    ProjectSequence seq = new ProjectSequence(context, prjPal);
                    seq.startUpdateSession(context);
                    Dataobject dataobject = (Dataobject) seq.getSequenceData(context).get(physicalid);
                    
                    // a moved project takes the PAL of its previous parent
                    if(isChildProject){
                    	tkPAL = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 $3 dump",true, new String[]{tParentId,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK});
                    }

                    // if moving object within the same wbs use same object id
                    if (prjPal.equals(tkPAL)) {
                        tkPAL = null;
                    } else {
                        dataobject = (Dataobject) (new ProjectSequence(context, tkPAL)).getSequenceData(context).get(physicalid);
                    }
                    seq.moveSequence(context, pal, dataobject, null, above, tkPAL);

                    seq.finishUpdateSession(context);

                    // An empty or "Auto" schedule queues the target for rollup. The set makes
                    // rollup run once per target, however many rows were pasted.
                    String sProjectSchedule = (String) ProgramCentralUtil.getProjectSchedule(context, new String[] { targetId }).get(targetId);
            		if (ProgramCentralUtil.isNullString(sProjectSchedule) || "Auto".equalsIgnoreCase(sProjectSchedule)) {
            			rollupList.add(targetId);
            		}
                	
                    
                } else if ("copy".equalsIgnoreCase(sOperation)) {

                    // do not allow copying the project into its own structure
                    boolean sameProjectPaste = false;
                    // Refuses to paste the page's project into its own structure.
                    if (ProgramCentralUtil.isNotNullString(strProjectId) && checkIfProject(context, strProjectId)) {
                        if (strProjectId.equals(strTaskId)) {
                            sameProjectPaste = true;
                        }
                    }

                    if (sameProjectPaste) {
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Project.WBS.cutPaste.ErrorOnCopyProject",
                                language));
                        mp.put("Action", "ERROR");
                        return mp;
                    }

                    if (!allowedStates.contains(parentTaskState) && !isParentProjectConcept) {
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Project.TaskInState3", lang));
                        mp.put("Action", "ERROR");
                        return mp;
                    }
                    // maps from old to new Oid
                    // duplicate the task here and connect to the object

                    Map mapNew = new HashMap();

                    // mapNew is filled from old id to new object. No entry for this task means no
                    // clone was made.
                    tkTask.cloneTaskWithStructure(context, projTask, null, mapNew, true, false, true, pasteAboveOID);

                    DomainObject domCor = (DomainObject) mapNew.get(strTaskId);
                    if (domCor == null) {
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.WBS.copypaste.project", lang));
                        mp.put("Action", "ERROR");
                        return mp;
                    }

                    // From here the row refers to the clone, so the returned oid and relid are the
                    // new object's.
                    strTaskId = domCor.getId(context);
                    String relid = DomainObject.newInstance(context, strTaskId).getInfo(context, "to[" + RELATIONSHIP_SUBTASK + "].id");
                    strRelId=relid;
                    String tkProPal = "";

                    String tkPal = "";
                    Set<String> taskList = new HashSet<String>();
                    taskList.add(strTaskId);
                    
                    if (pasteAbove != null) {
			                taskList.add(pasteAboveOID);
                   }
                    
                     /*
                    * Get the physical ids of the new task and the paste-above task in one query
                    */
                    String[] inputTaskIDs = new String[taskList.size()];
                    taskList.toArray(inputTaskIDs);
                    StringList taskSelect = new StringList(2);
                    taskSelect.add(SELECT_PHYSICAL_ID);
                    taskSelect.add(SELECT_ID);
                    
                    BusinessObjectWithSelectList taskRetBusObjList = ProgramCentralUtil.getObjectWithSelectList(context, inputTaskIDs, taskSelect, true);
                    int objSelectSize = taskRetBusObjList.size();
                    for (int z = 0; z < objSelectSize; z++) {
                    	BusinessObjectWithSelect tempTaskBusObj = (BusinessObjectWithSelect) taskRetBusObjList.getElement(z);
                    	if(strTaskId.equals(tempTaskBusObj.getSelectData(SELECT_ID)))
                    		tkProPal = (String) tempTaskBusObj.getSelectData(SELECT_PHYSICAL_ID);
                    	else
                    		tkPal = (String) tempTaskBusObj.getSelectData(SELECT_PHYSICAL_ID);
                    }
                    String sProjectSchedule = (String) ProgramCentralUtil.getProjectSchedule(context, new String[] { targetId }).get(targetId);
            		if (ProgramCentralUtil.isNullString(sProjectSchedule) || "Auto".equalsIgnoreCase(sProjectSchedule)) {
            			rollupList.add(targetId);
            		}
                }
            }
            else if ("cut".equals(markupState)) { // validation on cut and paste

                // if more than one cut paste operation is disallowed at any level
                if (errVal > 0) {
                    mp.put("Message", emxProgramCentralUtil_mxJPO.getMessage(context, "emxProgramCentral.Common.InvalidCutPasteOperation", null, null, null));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                // A task that already has a Deleted Subtask connection is marked for deletion and
                // cannot be cut.
                DomainObject dmRemovedObj = tkTask.getRelatedObject(context, RELATIONSHIP_DELETED_SUBTASK, true, new StringList(), new StringList());

                if (dmRemovedObj != null) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "emxProgramCentral.cutTask.Notice"));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                // Do not allow move of the task
                if (!allowedStates.contains(childTaskState)) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.cutTask.CutOperationNotice", lang));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                if (tkTask.isMandatoryTask(context, strTaskId)) {
                    /*
                     * Check for the tasks requirement attribute value, not the tasks
                     * type. The task type could be 'Milestone', but the task requirement
                     * could be mandatory Hence, the task cannot be moved.
                     */
                    if (tkTask.getAttributeValue(context, ATTRIBUTE_TASK_REQUIREMENT).equalsIgnoreCase("Mandatory")) {
                        String errMsg = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.cutTask.MandatoryTaskNotice", lang);
                        mp.put("Message", errMsg);
                        mp.put("Action", "ERROR");
                        return mp;
                    }
                }

                // The parent id and weightage are saved before the disconnect below, because once
                // the connection is gone they can no longer be read. The matching add row needs
                // both to restore weightage and drop the old parent's ownership.
                String strWeightage = (String) tkinfo.get(ProgramCentralConstants.SELECT_TASKWEIGHTAGE_FROM_TASK);
                Map tTaskMap = new HashMap();
                _taskMap.put(strTaskId, tTaskMap);
                tTaskMap.put("sParentOID", targetId);
                tTaskMap.put(ProgramCentralConstants.ATTRIBUTE_TASKWEIGHTAGE, strWeightage);
                _taskMap.put(strTaskId, tTaskMap);
				
                // Disconnects the connection named by the row's relId.
                DomainRelationship.disconnect(context, strRelId);

                // The child was already disconnected above, so it is not counted here. If no
                // subtasks remain, the loop never runs, changeState stays true and the parent
                // drops to Assign.
                if (STATE_PROJECT_TASK_ACTIVE.equalsIgnoreCase(childTaskState) && STATE_PROJECT_TASK_ACTIVE.equalsIgnoreCase(parentTaskState)) {
				    boolean changeState=true;
				    MapList subTaskList=getTasks(context, projTask, 1,new StringList(SELECT_CURRENT), null);
				    for (Iterator iterator = subTaskList.iterator(); iterator.hasNext();){
					    Map subTaskMap = (Map)iterator.next();
					    String subTaskState = (String)subTaskMap.get(SELECT_CURRENT);
					    if(!STATE_PROJECT_TASK_CREATE.equalsIgnoreCase(subTaskState) && !STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(subTaskState)){
						    changeState=false;
						    break;
					    }
				    }
				    if(changeState)
					    projTask.setState(context, STATE_PROJECT_TASK_ASSIGN);
			    }

            }

            // Only rows that are handled get here. Rows skipped by validation are not returned.
            Map returnMap = new HashMap();
            returnMap.put("oid", strTaskId);
            returnMap.put("rowId", iRowId);
            returnMap.put("relid", strRelId);
            returnMap.put("markup", markupState);
            changedRows.add(returnMap);

        }

        // Any skipped row turns the whole result into an error, even though changes made for other
        // rows are kept.
        if (null != errors && errors.size() > 0) {
            mp.put("Message", emxProgramCentralUtil_mxJPO.getMessage(context, "emxProgramCentral.Common.InvalidCutPasteOperation", null, null, null));
            mp.put("Action", "ERROR");
            return mp;
        }

        if (displayNames.size() > 0) {
            String dtypes[] = { "dependencyType1", "dependencyType2" };
            String dvalues[] = { "SF", "FF" };
            String info = emxProgramCentralUtil_mxJPO.getMessage(context, "emxProgramCentral.WBS.cutpaste.removeDependency", dtypes, dvalues, null);
            // "\\n" sends a literal backslash-n, not a newline character, ahead of the parent
            // names.
            emxContextUtilBase_mxJPO.mqlNotice(context, info + "\\n" + displayNames.toString());
        }
		
		 // Roll up the schedules of the collected projects
        if (!rollupList.isEmpty()) {
        	for (String id : rollupList) {
    			// Clears data cached from the previous id, since the instance is reused for each
    			// rollup.
    			projTask.clear();
    			projTask.setId(id);
    			projTask.rollupAndSave(context);
        	}
        }

       mp.put("changedRows", changedRows);
       mp.put("Action", "success");
        return mp;
    }

    /**
     * Builds an error result with the same "Message" and "Action" keys as the inline error
     * returns.
     */
    private Map getMessageMap(Context context, String message) throws FrameworkException {

        Map mp = new HashMap();
        mp.put("Message", message);
        mp.put("Action", "ERROR");
        return mp;
    }
}
