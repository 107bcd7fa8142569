import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.framework.ui.UIMenu;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task {

    /**
     * These state names are resolved once, from the policy symbolic names, when the class loads.
     */
    public static final String STATE_PROJECT_TASK_CREATE = PropertyUtil.getSchemaProperty(
            "policy", POLICY_PROJECT_TASK, "state_Create");
    public static final String STATE_PROJECT_TASK_ASSIGN = PropertyUtil.getSchemaProperty(
            "policy", POLICY_PROJECT_TASK, "state_Assign");
    public static final String STATE_PROJECT_TASK_ACTIVE = PropertyUtil.getSchemaProperty(
            "policy", POLICY_PROJECT_TASK, "state_Active");
    public static final String STATE_PROJECT_TASK_REVIEW = PropertyUtil.getSchemaProperty(
            "policy", POLICY_PROJECT_TASK, "state_Review");
    /**
     * This holds the ids of parents demoted or set back by triggerDemoteAction. It is kept per
     * instance and is never cleared.
     */
    protected Set<String> promotedTasklist = new HashSet<>();

    /** Trigger : demote
     *  This method does following action :
     *  1. For State 'Assign', demote the parent if it is 'Assign' (or on hold) and all its
     *     subtasks are below 'Assign'.
     *  2. For State 'Active', demote the parent if it is 'Active' and no subtask is at or
     *     beyond 'Active', or if it is a project review in 'Review'.
     *  3. For State 'Review', set the parent back to 'Active' if it is 'Review'.
     *  4. If the target state is 'Active', cap the Percent Complete at '90'.
     *  The ids of changed parents are cached for the current user.
     */
    public void triggerDemoteAction(Context context, String[] args) throws Exception {
        DebugUtil.debug("Entering triggerDemoteAction");
        // The arguments are the object id, the state being left, and the target state of the
        // demote. Only the target state is compared with Active below.
        String objectId = args[0];
        String currentState = args[1];
        String notNeedToExecuteAction = args[2];
        // The id of this object is moved between the task and its parent during the trigger. Each
        // getInfo, getTasks, demote and setState call acts on whichever id was set last.
        setId(objectId);
        StringList selectStmts = new StringList(4);
        selectStmts.add("id");
        selectStmts.add(SELECT_CURRENT);
        selectStmts.add(SELECT_STATES);
        selectStmts.add(SELECT_NAME);
        selectStmts.add("type");
        selectStmts.add("policy");
        MapList reviewParentInof = new MapList();
        try{
            // The parent is read with the user context pushed, then restored in the finally block,
            // even if the read fails.
            ProgramCentralUtil.pushUserContext(context);
            reviewParentInof = this.getParentInfo(context, 1, selectStmts);
        }finally {
            ProgramCentralUtil.popUserContext(context);
        }

        if (currentState.equals(STATE_PROJECT_TASK_ASSIGN)) {
            boolean isParentDemoted = false;
            String pId = "";
            String policy = "" ;
            if (reviewParentInof.size() > 0) {
                Map<?, ?> m = (Map<?, ?>) reviewParentInof.get(0);
                String state_parent = (String) m.get(SELECT_CURRENT);
                pId = (String) m.get("id");
                setId(pId);
                policy = (String) m.get("policy");
                boolean isStateAssign = state_parent.equals(STATE_PROJECT_TASK_ASSIGN);
                if (isStateAssign ||  (ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD.equals(state_parent) && ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policy)))  {
                    MapList subTaskInfo = new MapList();
                    try{
                        ProgramCentralUtil.pushUserContext(context);
                        subTaskInfo = this.getTasks(context, this, 1, selectStmts, null);
                    }finally {
                        ProgramCentralUtil.popUserContext(context);
                    }

                    if (subTaskInfo.size() > 0) {
                        Iterator<?> subTaskInfo_itr = subTaskInfo.iterator();
                        Map<?, ?> subTaskInfo_map;
                        // This stays true only if every subtask is below Assign. A single subtask
                        // at or past Assign stops the parent demote.
                        boolean isTaskChildAlsoActive = true;
                        while (subTaskInfo_itr.hasNext()) {
                            subTaskInfo_map = (Map<?, ?>) subTaskInfo_itr.next();
                            String  curState   = (String) subTaskInfo_map.get(SELECT_CURRENT);
                            StringList allStates = (StringList) subTaskInfo_map.get(SELECT_STATES);
                            String  subTaskId_loop       = (String) subTaskInfo_map.get("id");
                            String relationshipId  = "";
                            String  policyLoop   = (String) subTaskInfo_map.get("policy");
                            int curIndex = allStates.indexOf(curState);
                            int stopIndex = allStates.indexOf(STATE_PROJECT_TASK_ASSIGN);
                            // Project Review policies have no Assign state, so position 1 stands
                            // in for it.
                            if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policyLoop) && stopIndex == -1){
                                stopIndex = 1;
                            }

                            // If a subtask's policy has no Assign state, the parent is not
                            // demoted.
                            if (stopIndex == -1 || curIndex >= stopIndex){
                                isTaskChildAlsoActive = false;
                                break;
                            }
                        }

                        // With no subtasks, isParentDemoted stays false and the parent is left as
                        // it is.
                        isParentDemoted = isTaskChildAlsoActive;
                    }
                }
            }
            if (isParentDemoted) {
                // The demote runs with the pushed context and is always popped in the finally
                // block.
                ContextUtil.pushContext(context);
                try{
                    // Parents under the hold/cancel policy are not demoted. Their stored previous
                    // state is set to Create instead.
                    if (ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policy)) {
                        HashMap programMap = new HashMap();
                        programMap.put("id", pId);
                        programMap.put("current", STATE_PROJECT_TASK_CREATE);
                        JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(programMap), String.class);
                    }
                    else {
                        this.demote(context);
                        // Every parent changed here is collected and cached for the user at the
                        // end of the trigger.
                        promotedTasklist.add(pId);
                    }
                }
                finally {
                    ContextUtil.popContext(context);
                }
            }
        } else if (currentState.equals(STATE_PROJECT_TASK_ACTIVE)) {
            boolean isParentDemoted = false;
            String parentId = "";
            String origParentId = "";
            String policy = "";
            if (reviewParentInof.size() > 0) {
                // This starts as true when a parent exists. Only the subtask check or the final
                // else clears it.
                isParentDemoted = true;
                Map<?, ?> m = (Map<?, ?>) reviewParentInof.get(0);
                String state_parent = (String) m.get(SELECT_CURRENT);
                String parentType = (String) m.get("type");
                parentId = (String) m.get("id");
                origParentId = parentId;
                setId(parentId);
                policy = (String) m.get("policy");
                // For a hold/cancel parent, a stored previous state of Active counts as its
                // current state. This lets such a parent go through the Active subtask check.
                if(ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policy)){
                    try{
                        ProgramCentralUtil.pushUserContext(context);
                        HashMap programMap = new HashMap();
                        programMap.put("id", parentId);
                        String previousState = (String) JPO.invoke(context, "emxProgramCentralUtilBase", null, "getPreviousState", JPO.packArgs(programMap), String.class);
                        if(null != previousState && STATE_PROJECT_TASK_ACTIVE.equals(previousState)){
                            state_parent = STATE_PROJECT_TASK_ACTIVE;
                        }
                    }finally {
                        ProgramCentralUtil.popUserContext(context);
                    }
                }
                // Part Quality Plan parents are never demoted by this check.
                if (state_parent.equals(STATE_PROJECT_TASK_ACTIVE) && ( parentType == null || !Task.TYPE_PART_QUALITY_PLAN.equals(parentType))) {
                	MapList subTaskInfo = new MapList();
                    try{
                        ProgramCentralUtil.pushUserContext(context);
                        subTaskInfo = this.getTasks(context, this, 1, selectStmts, null);
                    }finally {
                        ProgramCentralUtil.popUserContext(context);
                    }
                    if (subTaskInfo.size() > 0) {
                        Iterator<?> subTaskInfo_itr = subTaskInfo.iterator();
                        Map<?, ?> subTaskInfo_map;
                        while (subTaskInfo_itr.hasNext()) {
                            subTaskInfo_map = (Map<?, ?>) subTaskInfo_itr.next();
                            String  curState   = (String) subTaskInfo_map.get(SELECT_CURRENT);
                            String  policyLoop   = (String) subTaskInfo_map.get("policy");
                            StringList allStates = (StringList) subTaskInfo_map.get(SELECT_STATES);
                            int curIndex = allStates.indexOf(curState);
                            int stopIndex = allStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
                            if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policyLoop) && stopIndex == -1){
                            	stopIndex = 1;
                            }
                            // Unlike the Assign branch, a subtask whose policy has no Active state
                            // does not block the demote.
                            if (stopIndex != -1 && curIndex >= stopIndex){
                                isParentDemoted = false;
                                break;
                            }
                        }
                    }
                } else if (ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policy) && state_parent.equals(ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW)){
                    isParentDemoted = true;
                } else {
                    isParentDemoted = false;
                }
            }
            if (isParentDemoted) {
                ContextUtil.pushContext(context);
                try{
                    // The id is still the parent's here, so this reads the parent's policy.
                    String policyOfProjectSpace = getInfo(context, "policy");
                    if(ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policyOfProjectSpace)){
                        HashMap programMap = new HashMap();
                        programMap.put("id", parentId);
                        programMap.put("current", STATE_PROJECT_SPACE_ASSIGN);
                        JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(programMap), String.class);
                    }else{
                        this.demote(context);
                        promotedTasklist.add(parentId);
                    }
                }
                finally{
                    ContextUtil.popContext(context);
                }
            }
            setId(objectId);
            String policy1 = getInfo(context, "policy");
            // A Project Review task also runs the Assign-state logic, leaving Assign for Create.
            // The nested call cannot recurse further, because its Assign branch makes no further
            // call.
            if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policy1)){
                String[] args1 = new String[3];
                args1[0] = objectId;
                args1[1] = STATE_PROJECT_TASK_ASSIGN;
                args1[2] = STATE_PROJECT_TASK_CREATE;
                this.triggerDemoteAction(context,args1);
            }
            // The object is left pointing at the parent, or at "" when there is no parent.
            setId(origParentId);
        } else if (currentState.equals(STATE_PROJECT_TASK_REVIEW)) {
			 String pId = "";
			if (reviewParentInof.size() > 0) {
                Map<?, ?> m = (Map<?, ?>) reviewParentInof.get(0);
                String stateParent = (String) m.get(SELECT_CURRENT);
                String parentID = (String) m.get("id");
				 pId = parentID;
                setId(parentID);
                if (stateParent.equals(STATE_PROJECT_TASK_REVIEW)) {
                    StringList statesParent = (StringList) m.get(SELECT_STATES);
                    int curStateIndex = statesParent.indexOf(stateParent);
                    int activeStateIndex = statesParent.indexOf(STATE_PROJECT_TASK_ACTIVE);
                    String policyOfParent = (String) m.get("policy");
                    // Project Review policies have no Active state, so position 2 stands in for
                    // it.
                    if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policyOfParent) && activeStateIndex == -1){
                    	activeStateIndex = 2;
                    }
                    // The parent is set back only when its current state is after Active.
                    if (activeStateIndex != -1 && curStateIndex > activeStateIndex){
                            ContextUtil.pushContext(context);
                            try{
                                // A Project Review parent passes the check but is never changed.
                                if(!ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policyOfParent)){
                                    // A hold/cancel parent keeps its state and only its stored
                                    // previous state becomes Active.
                                    if(ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policyOfParent)){
                                        HashMap programMap = new HashMap();
                                        programMap.put("id", parentID);
                                        programMap.put("current", STATE_PROJECT_SPACE_ACTIVE);
                                        JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(programMap), String.class);
                                    }else{
                                        this.setState(context,STATE_PROJECT_TASK_ACTIVE);
										promotedTasklist.add(parentID);
                                    }
                                }
                            }
                            finally{
                                ContextUtil.popContext(context);
                            }
                    }
                }
            }
            setId(objectId);
            String policy1 = getInfo(context, "policy");
            // For a Project Review task, the percent completion trigger runs first. Then the
            // Active-state demote runs, which can cascade the Active and Assign parent checks.
            if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policy1)){
                String[] args1 = new String[3];
                args1[0] = objectId;
                args1[1] = STATE_PROJECT_TASK_REVIEW;
                args1[2] = STATE_PROJECT_TASK_ACTIVE;
                this.triggerSetPercentageCompletion(context,args1);
                args1[0] = objectId;
                args1[1] = STATE_PROJECT_TASK_ACTIVE;
                args1[2] = STATE_PROJECT_TASK_ASSIGN;
                this.triggerDemoteAction(context,args1);
            }
			// The object is left pointing at the parent, or at "" when there is no parent.
			setId(pId);
        }
        // When the task's target state is Active, Percent Complete is capped at 90. For example,
        // 100 becomes 90, while 90 and below are left unchanged.
        if (notNeedToExecuteAction.equals(STATE_PROJECT_TASK_ACTIVE)) {
            setId(objectId);
            double percentComplete = parseToDouble(getInfo(context, Task.SELECT_PERCENT_COMPLETE));
            if (90.0 < percentComplete) {
                this.setAttributeValue(context, Task.ATTRIBUTE_PERCENT_COMPLETE, "90");
            }
        }
		// The whole set is written under "<user>_PromotedTaskIdList". It also holds ids from
		// earlier calls on this instance, including the nested calls.
		CacheUtil.setCacheObject(context, context.getUser()+"_PromotedTaskIdList", promotedTasklist);
		DebugUtil.debug("Exiting Task triggerDemoteAction");
	}

    /**
     * Builds the dynamic Domain Access tree category command, with editing links turned off.
     * @param context     - the eMatrix Context object
     * @param args        - holds arguments passed by the caller of this function.
     * @returns Map       - holds the dynamic command list under "Children".
     * @throws Exception  - if the operation fails
     */
    @ProgramCallable
    public Map getDynamicMOACategory(Context context, String[] args)throws Exception{
        Map returnMap = new HashMap();
        try{
            MapList mlChildren = new MapList();
            Map map = (Map) JPO.unpackArgs(args);
            Map mParamMap = (Map) map.get("paramMap");
            String objectId = (String) mParamMap.get("objectId");
            UIMenu uiMenu = new UIMenu();
            // With no objectId, "Children" is returned as an empty list.
            if(ProgramCentralUtil.isNotNullString(objectId)){
                Map mpChildren = ProgramCentralUtil.createDynamicCommand(context, "DomainAccessTreeCategory", uiMenu, true);
                String str_Href = (String) mpChildren.get("href");
                StringList role = (StringList) mpChildren.get("roles");
                // A command with null or empty roles is given "all".
                if(role == null){
                    role = new StringList();
                    role.add("all");
                }else if(role.isEmpty()){
                    role.add("all");
                }
                // Edit links in the Domain Access category are always switched off.
                if (str_Href != null && str_Href.contains("&editLink=true")) {
                    str_Href = FrameworkUtil.findAndReplace(str_Href, "&editLink=true", "&editLink=false");
                }
                mpChildren.put("href", str_Href);
                mpChildren.put("roles", role);
                mlChildren.add(mpChildren);
            }
            returnMap.put("Children", (Object) mlChildren);
        }catch(Exception e){
            throw new MatrixException(e);
        }
        return returnMap;

    }

    /**
	 * This method sends Notification to the task assignees.
     * @param context
     * @param args object id 
     *
     */
    public void notifyTaskAssignees(Context context,String args[]) throws Exception
    {
    	try {
    		DebugUtil.debug("Entering notifyTaskAssignee");
    		String objectId = args[0];
    		setId(objectId);
    		StringList selectables = new StringList(1);
    		selectables.add(SELECT_NAME);
    		// Only the assignee names are selected. They are the only field passed to the mail
    		// helper.
    		MapList AssigneeList = getAssignees(context, selectables, null, null);
            // With no assignees, no mail call is made.
            if (AssigneeList.size() > 0)
            {
		    	StringList assigneeList  = new StringList(AssigneeList.size());
		        Iterator<?> itr = AssigneeList.iterator();
		        			
				while (itr.hasNext()){
					Map<?, ?> assigneeMap = (Map<?, ?>) itr.next();
				    String attributeValue = (String) assigneeMap.get("name");
				    assigneeList.addElement(attributeValue);
				}
				HashMap programMap = new HashMap();
				programMap.put("assigneeList", assigneeList);
				programMap.put("objectId", objectId);
				// Assignees are always notified with the "create" event.
				programMap.put("event", "create");
				JPO.invoke(context, "emxProgramCentralUtilBase", null, "sendTaskMailHelper", JPO.packArgs(programMap));
	        }
    	}catch(Exception e)
    	{
    		// Failures are only printed, so a notification error never reaches the caller.
    		e.printStackTrace();
    	}
    }

}
