import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxTaskBase_mxJPO  extends Task
{
	/**
	 * This path goes from the task through its project access key and access list to the project's
	 * type. It is used to recognize snapshot projects.
	 */
	private static final String SELECT_TASK_PROJECT_TYPE = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to." + SELECT_TYPE;
    protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;
	
	// Programmer friendly aliases for policy for project tasks
	public static final String STATE_PROJECT_TASK_CREATE	   = PropertyUtil.getSchemaProperty("policy", emxTaskBase_mxJPO.POLICY_PROJECT_TASK, "state_Create");
	public static final String STATE_PROJECT_TASK_ACTIVE	   = PropertyUtil.getSchemaProperty("policy", emxTaskBase_mxJPO.POLICY_PROJECT_TASK, "state_Active");
	public static final String STATE_PROJECT_TASK_REVIEW	   = PropertyUtil.getSchemaProperty("policy", emxTaskBase_mxJPO.POLICY_PROJECT_TASK, "state_Review");
	public static final String STATE_PROJECT_TASK_COMPLETE	   = PropertyUtil.getSchemaProperty("policy", emxTaskBase_mxJPO.POLICY_PROJECT_TASK, "state_Complete");


	/**
	 * Trigger Check to allow demote only if:
	 * 1. Demote on Active is allowed only if all children (if any) of the task
	 *    are in a state below Active.
	 * 2. Demote on Complete is allowed only if its Parent Task (if any) is in a
	 *    state below Complete.
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args    holds input args.
	 *
	 * @throws Exception if operation fails.
	 */
	public int triggerDemoteCheck(Context context, String[] args) throws Exception {

		// The order is id, target state, current state.
		String taskId = args[0];
		String targetState = args[1];
		String currentState = args[2];

		String language = context.getSession().getLanguage();
		boolean updateFlag = false;
		
		setId(taskId);

		int returnStatus = 0;
		StringList relStatements = new StringList(2);
		relStatements.add("current");
		relStatements.add("state");

		if(targetState.equals(STATE_PROJECT_TASK_ACTIVE)) {
			// Peform this check only for ProjectReview and SummaryTask
			// calling getTasks of the type task  
			MapList taskRelList = getTasks(context, this, 1, relStatements, null);
			if(taskRelList.size() > 0) {
				for(Iterator itr = taskRelList.iterator(); itr.hasNext(); ) {
					Map map = (Map)itr.next();
					String childCurrentState = (String)map.get("current");
					StringList childPossibleStates = (StringList)map.get("state");
					int iChildCurrentState = childPossibleStates.indexOf(childCurrentState);
					
					int iTargetState = childPossibleStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
					String alertPolicy = DomainObject.newInstance(context, (String)map.get(SELECT_ID)).getInfo(context, DomainConstants.SELECT_POLICY); 
					
					// The Project Review policy has no Active state, so position 2 of the child's
					// state list is the threshold there.
					if (ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(alertPolicy) && iTargetState == -1) {
						iTargetState = 2;
					}
					// A child at or beyond Active blocks the demote. The throw aborts it, so the
					// flag set just before is never returned.
					if(iChildCurrentState >= iTargetState) {
						String resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerStateActiveCheckSummaryTask.DemoteMessage";
						String[] params = new String[]{"ToStateName","StateName"};
						String strToStateName = EnoviaResourceBundle.getProperty(context,"Framework","emxFramework.State.Project_Task.Active",language); 
						String fromStateName = EnoviaResourceBundle.getProperty(context,"Framework","emxFramework.State.Project_Task.Assign",language); 
						String[]arguments =  new String[]{fromStateName, strToStateName};
						String defaultString = null;
						String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
						emxContextUtilBase_mxJPO.mqlNotice(context, message);
						updateFlag = true;
						throw new MatrixException(message);
					}
				}
			}
		} else if(targetState.equals(STATE_PROJECT_TASK_COMPLETE)) {
			// Level 1 gives the immediate parent. Only the first entry is used.
			MapList connectedTaskRelList = getParentInfo(context, 1, relStatements); 
			if(!connectedTaskRelList.isEmpty()) {
				Map<String, Object> connectedTask = (Map<String, Object>)connectedTaskRelList.get(0);
				String parentCurrentState = (String)connectedTask.get("current");
				StringList parentPossibleStates = (StringList)connectedTask.get("state");
				int iparentCurrentState = parentPossibleStates.indexOf(parentCurrentState);
				int iTargetState = parentPossibleStates.indexOf(STATE_PROJECT_TASK_COMPLETE);
				// The != -1 guard matters: with no Complete state in the parent's policy, indexOf
				// gives -1, every index is >= -1, and without the guard every demote would be
				// refused.
				if(iparentCurrentState >= iTargetState && iTargetState != -1) {
					updateFlag = true;
					String resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerStateCompleteCheckParent.DemoteMessage";
					String[] params = new String[]{"StateName"};
					String[]arguments = new String[]{parentCurrentState};
					String defaultString = null;
					String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
					throw new MatrixException(message);
				}
			}

		}

		// Every refusal throws, so this returns 0 whenever it is reached.
		return updateFlag ? 1 : 0; 
	}
	
	
	/**
	 * Trigger Check on demote from Complete:
	 * 		- a Gate may not be demoted.
	 * 		- a task with the Project Review policy may not be demoted while its
	 * 		  parent is in Complete or a later state.
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args    holds input args.
	 *
	 * @throws Exception if operation fails.
	 */
	public int triggerGateDemoteCheck(Context context, String[] args)throws Exception {

		String taskId = args[0];
		String targetState = args[1];
		String currentState = args[2];

		boolean updateFlag = false;
		
		setId(taskId);

		int returnStatus = 0;
		StringList relStatements = new StringList(3);
		relStatements.add(ProgramCentralConstants.SELECT_IS_GATE);
		relStatements.add(DomainConstants.SELECT_POLICY);
		relStatements.add(DomainConstants.SELECT_CURRENT);

		if(targetState.equals(STATE_PROJECT_TASK_COMPLETE)) {
			
		    // The gate flag, policy and current state are read through a separate instance.
		    DomainObject parentAsDomObj = DomainObject.newInstance(context);
			parentAsDomObj.setId(taskId);
			
			// get the gate flag, policy and current state of the task
			Map connectedTaskMap = parentAsDomObj.getInfo(context, relStatements);
			String type = (String) connectedTaskMap.get(DomainConstants.SELECT_POLICY);
			boolean isGate = "true".equalsIgnoreCase((String)connectedTaskMap.get(ProgramCentralConstants.SELECT_IS_GATE));
			
			// a Gate cannot be demoted from Complete
			if(isGate){
				updateFlag = true;
				String resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerStateCompleteCheckGateType.DemoteMessage";
				String[] params = new String[]{};
				String[]arguments = new String[]{};
				String defaultString = null;
				String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
				throw new MatrixException(message);
			}
			
			if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(type)) {
				// The state list is needed only for the parent query, so it is added here.
				relStatements.add(DomainConstants.SELECT_STATE);
				MapList connectedTaskRelList = getParentInfo(context, 1, relStatements);
				
				if(!connectedTaskRelList.isEmpty()) {
					Map<String, Object> connectedTask = (Map<String, Object>)connectedTaskRelList.get(0);
					String parentCurrentState = (String)connectedTask.get(DomainConstants.SELECT_CURRENT);
					StringList parentPossibleStates = (StringList)connectedTask.get(DomainConstants.SELECT_STATE);
					int iParentCurrentState = parentPossibleStates.indexOf(parentCurrentState);
					int iTargetState = parentPossibleStates.indexOf(STATE_PROJECT_TASK_COMPLETE);
					if(iParentCurrentState >= iTargetState && iTargetState != -1) {
						updateFlag = true;
						String resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerStateCompleteCheckParent.DemoteMessage";
						String[] params = new String[]{"StateName"};
						String[]arguments = new String[]{parentCurrentState};
						String defaultString = null;
						String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
						throw new MatrixException(message);
					}
				}
			}

		}

		return updateFlag ? 1 : 0; 
	}
	
	
	/**
	 * Trigger Check to make sure predecessor tasks are not in state prior to target state
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args    holds input args.
	 *
	 * @throws Exception if operation fails.
	 */
	public int triggerCheckDependency(Context context, String[] args) throws Exception {
		
		// The order differs from the demote triggers: here it is id, current state, target state.
		String taskId = args[0];
		String currentState = args[1];
		String targetState = args[2];
		
		// Get the decision name
		String envCmd = "get $1 $2";
		// Under the Hold and Cancel decisions the promote goes ahead without any dependency
		// checks.
		String decisionName = MqlUtil.mqlCommand(context, envCmd, "env", "decisionName");
		String requiredState = null;
		String dependencyTaskName = null;
		String dependencyType = null;

		// set the context task
		setId(taskId);
		boolean done = true;

		StringList relStatements = new StringList(2);
		relStatements.add(SELECT_POLICY);
		relStatements.add(DomainConstants.SELECT_CURRENT);
		relStatements.add(DomainConstants.SELECT_STATE);
		relStatements.add(DomainConstants.SELECT_NAME);
		relStatements.add(SELECT_HAS_PREDECESSORS);
		relStatements.add(SELECT_HAS_SUCCESSORS);
		relStatements.add(SELECT_TASK_PROJECT_TYPE);
		relStatements.add(SELECT_PREDECESSOR_IDS);
		relStatements.add(SELECT_PREDECESSOR_TYPES);

		StringList multiTypeSelect = new StringList(2);
		multiTypeSelect.add(SELECT_PREDECESSOR_IDS);
		multiTypeSelect.add(SELECT_PREDECESSOR_TYPES);

		Map taskMap = getInfo(context, relStatements, multiTypeSelect);
		String hasProjectType = (String) taskMap.get(SELECT_TASK_PROJECT_TYPE);
		// Tasks in a snapshot project skip all dependency checks. A null type simply fails the
		// equals.
		if ((PropertyUtil.getSchemaProperty(context, "type_ProjectSnapshot")).equals(hasProjectType)){
			return 0;
		}		
		String hasPredecessors = (String) taskMap.get(SELECT_HAS_PREDECESSORS);
		String hasSuccessors = (String) taskMap.get(SELECT_HAS_SUCCESSORS);
		Object objPredecessorIds = taskMap.get(SELECT_PREDECESSOR_IDS);
		Object objPredecessorTypes = taskMap.get(SELECT_PREDECESSOR_TYPES);
		
		String policyName = (String) taskMap.get(SELECT_POLICY);

		StringList predecessorIds = new StringList();
		StringList predecessorTypes = new StringList();
		// if only one predecessor, result will be a String
		if (objPredecessorIds instanceof String) {
			predecessorIds.add((String) objPredecessorIds);
			predecessorTypes.add((String) objPredecessorTypes);
		} else if (objPredecessorTypes instanceof StringList) {
			// otherwise it is a StringList
			predecessorIds = (StringList) objPredecessorIds;
			predecessorTypes = (StringList) objPredecessorTypes;
		}

		if ("TRUE".equalsIgnoreCase(hasPredecessors)) {
			Iterator iterator = predecessorIds.iterator();
			Iterator iteratorType = predecessorTypes.iterator();
			while (iterator.hasNext()) {
				String predecessorId = (String) iterator.next();
				dependencyType = (String) iteratorType.next();

				// set the predecessor task
				setId(predecessorId);

				// The list is reused. The task-level selects are not needed for predecessors.
				relStatements.clear();
				relStatements.add(DomainConstants.SELECT_CURRENT);
				relStatements.add(DomainConstants.SELECT_STATE);
				relStatements.add(DomainConstants.SELECT_NAME);

				Map predTask = getInfo(context, relStatements);
				String predCurrentState = (String)predTask.get(DomainConstants.SELECT_CURRENT);
				StringList predPossibleStates = (StringList)predTask.get(DomainConstants.SELECT_STATE);
				dependencyTaskName = (String)predTask.get(DomainConstants.SELECT_NAME);

				int iCurrentState = predPossibleStates.indexOf(predCurrentState);
				int iTargetActive = predPossibleStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
				int iTargetComplete = predPossibleStates.indexOf(STATE_PROJECT_TASK_COMPLETE);

				// check if target state is 'Active' or 'Reviewed in case of ProjectReview Policy case'
			    if ((targetState.equals(STATE_PROJECT_TASK_ACTIVE) || 
			    		(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equalsIgnoreCase(policyName) && targetState.equals(ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW))) && 
			    		!decisionName.equals(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD)
			    		&& !decisionName.equals(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL)){

					// FS means the predecessor must be Complete before this task goes Active. SS
					// means it must be at least Active. The first failing predecessor breaks the
					// loop, so the message names that one.
					if (dependencyType.equals("FS")) {
						if(iCurrentState < iTargetComplete) {
							done = false;
							requiredState = STATE_PROJECT_TASK_COMPLETE;

							break;
						}
					}
					else if (dependencyType.equals("SS")) {
						if(iCurrentState < iTargetActive) {
							done = false;
							requiredState = STATE_PROJECT_TASK_ACTIVE;

							break;
						}
				    }
			    }

			    // check if target state is 'Complete'
			    if (targetState.equals(STATE_PROJECT_TASK_COMPLETE)&& 
			    		!ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL.equalsIgnoreCase(decisionName) &&
			    		!ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD.equalsIgnoreCase(decisionName)) {
				    // SF means the predecessor must be at least Active before this task completes.
				    // FF means it must be Complete.
				    if (dependencyType.equals("SF")) {
						if(iCurrentState < iTargetActive) {
							done = false;
							requiredState = STATE_PROJECT_TASK_ACTIVE;

							break;
						}
				    }
				    else if (dependencyType.equals("FF")) {
						if(iCurrentState < iTargetComplete) {
							done = false;
							requiredState = STATE_PROJECT_TASK_COMPLETE;

							break;
						}
				    }
			    }

			}
		}

		// done stays true when there are no predecessors or all of them satisfy their rule.
		if(done) {
			return 0;
		}

		String strDependencyType = "";

		String strRequiredState = i18nNow.getStateI18NString(POLICY_PROJECT_TASK, requiredState, context.getSession().getLanguage());

		String resourceBundle = "";
		// The required state picks the message. Complete has its own wording.
		if (DomainConstants.STATE_PROJECT_SPACE_COMPLETE.equalsIgnoreCase(requiredState)){
			resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerCheckDependencyOnCompleteState.Message";
		}
		else
		{
			resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerCheckDependency.Message";
		}
		String[] params = new String[]{"dependencyTaskName", "dependencyType", "requiredState"};
		String[]arguments = new String[]{dependencyTaskName, dependencyType, strRequiredState};
		String defaultString = null;
		// The flag is set before the throw so that EPM-side code can tell this failure came from
		// the dependency check.
		if (ProjectSpace.isEPMInstalled(context)) {
		PropertyUtil.setGlobalRPEValue(context, "FAILED_FROM_DEPENDENCY_CHECK", "true");
		}
		String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
		throw new MatrixException(message);
	}
	
	
	/**
	 * Helper function provided for changing the state
	 * @param context
	 * @param taskId
	 * @param stateName
	 * @throws FrameworkException
	 */
	
	private void changeStateTo(Context context, String taskId, String stateName) throws FrameworkException{
		Task task = new Task();
		task.setId(taskId);
		// The state change goes through a fresh Task, so this object's id is left untouched.
		task.setState(context, stateName);
	}


	/**
	 * Trigger action that moves a task to the state matching its percent
	 * complete: 0% moves it back to Create, a value between 0% and 100% moves
	 * it to Active, and 100% moves it to Review and, when nothing holds it
	 * there, on to Complete.
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args    holds input args.
	 *
	 * @throws Exception if operation fails.
	 */
	public int triggerModifyPercentCompleteAction(Context context, String[] args) throws Exception {
		
		// define statements	   
		StringList statements = new StringList();
		statements.add(SELECT_PERCENT_COMPLETE);
		statements.add(DomainConstants.SELECT_CURRENT);
		statements.add(DomainConstants.SELECT_STATE);
		statements.add(SELECT_PARENT_ID);
		statements.add(SELECT_TYPE);
		statements.add(SELECT_POLICY);
		statements.add(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
		statements.add("from[Subtask]");
		statements.add("from[Object Route]");
		statements.add("from[Object Route].to.current");
		statements.add(ProgramCentralConstants.SELECT_IS_GATE);
		statements.add(ProgramCentralConstants.SELECT_IS_MILESTONE);

		try {
			String taskId = args[0];

			// A null or empty id ends the trigger quietly with 0.
			if(!UIUtil.isNotNullAndNotEmpty(taskId)) {
				return 0;
			}

			// Set the task
			setId(taskId);
			
			Map taskMap = getInfo(context, statements);
			String taskType = (String) taskMap.get(SELECT_TYPE);
			String currentState = (String)taskMap.get(DomainConstants.SELECT_CURRENT);
			StringList possibleStates = (StringList)taskMap.get(DomainConstants.SELECT_STATE);
			String parentTaskId = (String)taskMap.get(SELECT_PARENT_ID);
			// 0 and 100 are tested exactly, so 99.99 counts as in progress and stays out of the
			// 100% branch.
			double percentComplete = Task.parseToDouble((String)taskMap.get(SELECT_PERCENT_COMPLETE));
			String strPolicyName = (String)taskMap.get(SELECT_POLICY);
			String needsReviewFlag = (String)taskMap.get(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
			String hasSubtask = (String)taskMap.get("from[Subtask]");
			
			String isGate = (String)taskMap.get(ProgramCentralConstants.SELECT_IS_GATE);
			String isMilestone = (String)taskMap.get(ProgramCentralConstants.SELECT_IS_MILESTONE);
			String hasInprocessReview = (String)taskMap.get("from[Object Route]");
			boolean inprocessReview = false;
			// An attached route whose state is not Complete or Archive counts as an in-process
			// review and keeps the task out of Complete.
			if ("true".equalsIgnoreCase(hasInprocessReview)){
				
				String strInprocessReviewStateOfTaskProject = (String)taskMap.get("from[Object Route].to.current");
				if(!("Complete".equalsIgnoreCase(strInprocessReviewStateOfTaskProject) || "Archive".equalsIgnoreCase(strInprocessReviewStateOfTaskProject))){
					inprocessReview = true;
				}
			}
			
			int currentStateIndex = possibleStates.indexOf(currentState);
			int iTempState = possibleStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
			int iTempIndex = possibleStates.indexOf(STATE_PROJECT_TASK_COMPLETE);

			//ifActiveState is not present and its hold/cancel policy set states.
			if((iTempState !=-1 || "true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) && iTempIndex != -1 || ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)) {

				// Without an Active state in the Hold/Cancel list, positions 2 and 4 of that list
				// serve as the Active and Complete thresholds for the comparisons below.
				if(iTempState ==-1 && ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)){
					iTempState = 2;
					iTempIndex = 4;
				}
				// At 0% a task past Active goes back to Create. Gates and milestones use the
				// Project Review Create state. Other tasks move only when their policy has an
				// Active state.
				if(percentComplete == 0.0 && currentStateIndex > iTempState) {
					if("true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) {
							changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_CREATE);
					}
					else
					{
						if(possibleStates.indexOf(STATE_PROJECT_TASK_ACTIVE)!=-1){
							changeStateTo(context, taskId, STATE_PROJECT_TASK_CREATE);
						}
					}
				}
				else if(percentComplete > 0.0 && percentComplete < 100.0) {
					if(iTempState > currentStateIndex) {
						// A Part Quality Plan is not pushed to Active here.
						if(!TYPE_PART_QUALITY_PLAN.equals(taskType)){
							if(!"true".equalsIgnoreCase(isGate) && !"true".equalsIgnoreCase(isMilestone) && !ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)) {
								changeStateTo(context, taskId, STATE_PROJECT_TASK_ACTIVE);
							}						
						}
						if ("true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) {
							changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW);							
						}

						else if (ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)){
							HashMap argsMap = new HashMap();
							argsMap.put("id", parentTaskId);
							argsMap.put("current", STATE_PROJECT_SPACE_REVIEW);
							JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(argsMap), String.class);
						}
						
					}
					else if(iTempState < currentStateIndex) {
						if (!"true".equalsIgnoreCase(isGate) && !"true".equalsIgnoreCase(isMilestone) && !ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)) {
							changeStateTo(context, taskId, STATE_PROJECT_TASK_ACTIVE);
						}
					}
				}
				else if(percentComplete == 100.0 && currentStateIndex < iTempIndex) {
					// A task still below Active is first raised to Active, so the later move to
					// Review starts from Active.
					if(iTempState > currentStateIndex) {
						if ("true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) {
							changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW);
						}
						else if (ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)){
							HashMap argsMap = new HashMap();
							argsMap.put("id", taskId);
							argsMap.put("current", STATE_PROJECT_SPACE_ACTIVE);
							JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(argsMap), String.class);
							// This points the object back at the task after the JPO call.
							setId(taskId);
						}
						else{
							changeStateTo(context, taskId, STATE_PROJECT_TASK_ACTIVE);
						}
					}

					// A Part Quality Plan stops at Active and never reaches Review or Complete
					// here.
					if(TYPE_PART_QUALITY_PLAN.equals(taskType)){
						return 0;
					}
					if ("true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) {
						changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW);
					}
					else if (ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)){
						HashMap argsMap = new HashMap();
						argsMap.put("id", taskId);
						argsMap.put("current", STATE_PROJECT_SPACE_REVIEW);
						JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(argsMap), String.class);
						setId(taskId);
						return 0;
					}
					else
					{
						// The task always goes to Review first. It continues to Complete only if
						// every condition below holds.
						changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW);
						// Check for children if they have been completed
						boolean mustMoveToComplete = true;
						
						// Any value other than "NO", null included, counts as needing review and
						// keeps the task in Review.
						boolean needsReviewSuspected = !("NO".equalsIgnoreCase(needsReviewFlag));
						
						// RPE value is needed ...
						String deliverableState = PropertyUtil.getRPEValue(context, "State", true);
						if("true".equalsIgnoreCase(hasSubtask)) {
							// checkChildrenStates works on this object's id, so it is set back to
							// the task here.
							setId(taskId);
							mustMoveToComplete = checkChildrenStates(context, STATE_PROJECT_TASK_COMPLETE, null);
						}
						
						// currentState was read before the move to Review. A task that was already
						// in Review when the trigger fired therefore stays there.
						if (ProgramCentralConstants.POLICY_PROJECT_TASK.equals(strPolicyName) &&
								!STATE_PROJECT_TASK_REVIEW.equalsIgnoreCase(currentState) &&
								// All my children are done ...
								mustMoveToComplete &&
								// My need for review is no longer needed ...
								!needsReviewSuspected &&
								!STATE_PROJECT_TASK_REVIEW.equalsIgnoreCase(deliverableState) &&
								inprocessReview == false) {
							
							changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE);
						}
					}
				}

		    } else {
		      //the policy is not respected -> do nothing
		      return 0;
		    } // end of if ... else
            
			
		} catch (Exception ex) {
			throw ex;
		} // end of try catch

		return 0;
	}

	/**
	 * These keep their last values when calculatePercentComplete gets only one argument.
	 */
	private String parentTaskId = "";
	private String action = "";
	
	public void calculatePercentComplete(Context context, String args[]) throws Exception {

		if (args.length > 1) {
			parentTaskId = args[1];
			action = args[2];
		}
		// run the calculation as super user
		ContextUtil.pushContext(context);

		try{
			// set my id
			setId(args[0]);
			// This overload does nothing here. Subclasses do the actual calculation.
			calculatePercentComplete(context);
		} finally {			
			ContextUtil.popContext(context);
		}
	}

    /**
     * This method does nothing here, subclasses are expected to override it.
     *
     * @param context the eMatrix Context object.
     * @throws Exception if operation fails.
     */
    protected void calculatePercentComplete(Context context) throws Exception
    {
        // Do nothing.
    }

	/**
	 * Trigger action that sets the tasks to which this object is connected as
	 * a deliverable to Complete.
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args takes the string objectId.
	 *
	 * @throws Exception if operation fails.
	 */
	public void triggerSetParentTaskToCompleteAction(Context context, String[] args) throws Exception {

		// set the context Document
		setId(args[0]);

		StringList objSelects = new StringList(1);
		objSelects.addElement(DomainConstants.SELECT_ID);

		// getTo=true and getFrom=false walk one level back along Task Deliverable, which yields
		// the tasks that hold this object as a deliverable.
		MapList relatedDocs = getRelatedObjects(context,
												RELATIONSHIP_TASK_DELIVERABLE,
												DomainConstants.QUERY_WILDCARD,
												objSelects,
												null,
												true,
												false,
												(short)1,
												"",
												"");

		if(relatedDocs != null && relatedDocs.size() > 0) {
			for(Iterator itr = relatedDocs.iterator(); itr.hasNext(); ) {
				Map map = (Map)itr.next();
				// Each connected task is set to Complete in turn. One failing setState aborts the
				// rest.
				newInstance(context, (String)map.get(SELECT_ID)).setState(context, STATE_PROJECT_TASK_COMPLETE);
			}
		}
	}
}
