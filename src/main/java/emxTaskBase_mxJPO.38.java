import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task {
	/**
	 * Walks from the task over the Project Access Key and Project Access List relations to the
	 * project's type. It is compared with equalsIgnoreCase, so a subtype of Project Space does not
	 * match.
	 */
	private static final String SELECT_TASK_PROJECT_TYPE = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.type";
	/**
	 * These are the actual state names resolved from the Project Task policy's symbolic names. The
	 * comparisons below match against them.
	 */
	public static final  String STATE_PROJECT_TASK_ACTIVE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Active");
	public static final String STATE_PROJECT_TASK_REVIEW  = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Review");
	public static final String STATE_PROJECT_TASK_COMPLETE  = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Complete");
	
 	public int triggerConnectTaskDeliverableTask(Context context, String[] args) throws Exception{  
 	      
 			StringList relIds = FrameworkUtil.split(args[0], "\n");
 			Iterator it = relIds.iterator();
 			StringList relationshipIds = new StringList();

 			String notification1 = "";
 			String notification2 = "";
 			String notification3 = "";

 			String language = context.getSession().getLanguage();
 			String strMoreThanOneRevFailure = "";
 			String sNewState = "";
 			
 			String SELECT_IS_DOCUMENT = "to[Subtask].from.type.kindof[Task Management]";
 			String BASIC_SELECT = "from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to.";
 			Map policyStates = new HashMap();
 			try {
 				while(it.hasNext()) {
 				    String relId = (String) it.next();
 					// Only lines holding "id=" are kept, and the id is the second field of a split
 					// on '='. Example: "rel id=abc" gives "abc".
 					if(relId.contains("id=")) {
 					    // take the value after '=' as the relationship id
 					    StringList relIdSplit = FrameworkUtil.split(relId, "=");
 					    relationshipIds.add(relIdSplit.get(1));
 					}
 				}
 				
 			    StringList allTaskSelect = new StringList();
 				allTaskSelect.add("from.id");
 				MapList relationBObasicList = DomainRelationship.getInfo(context, relationshipIds.toStringArray(), allTaskSelect);
 				
 				//Fetching basic infos of all task objects
 				StringList basicSelect = new StringList();
 				basicSelect.add(DomainConstants.SELECT_ID);
 				basicSelect.add(DomainConstants.SELECT_NAME);
 				basicSelect.add(DomainConstants.SELECT_TYPE);
 				basicSelect.add(DomainConstants.SELECT_POLICY);
 				basicSelect.add(DomainConstants.SELECT_CURRENT);
 				basicSelect.add("state");
 				basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
 				basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
 				basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);
 				basicSelect.add(BASIC_SELECT + "state");
 		        basicSelect.add(BASIC_SELECT + "current");
 		        basicSelect.add(BASIC_SELECT + "policy");
 		        basicSelect.add(SELECT_TASK_PROJECT_TYPE);
 		        basicSelect.add("from[" + DomainConstants.RELATIONSHIP_SUBTASK + "]");
 		        basicSelect.add("from[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "]");
 		        basicSelect.add(SELECT_IS_DOCUMENT);
 	            basicSelect.add(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
 	            basicSelect.add(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE);
 	            basicSelect.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
 	            basicSelect.add(ProgramCentralConstants.SELECT_IS_DOCUMENTS);
				basicSelect.add(ProgramCentralConstants.SELECT_KINDOF_GATE);
 				StringList basicSelectArray = basicSelect;

 				//List to hold all task object IDs
 				StringList resultList = new StringList();
 						
 				Iterator allTaskIter = relationBObasicList.iterator();

 				//Collecting all task object IDs, each one only once
 				Map taskMap;
 				while(allTaskIter.hasNext()) {
 				    taskMap = (Map)allTaskIter.next();
 				    String taskId = (String)taskMap.get("from.id");
 					// Several connected relationships may share one task, so each task is loaded
 					// and evaluated once.
 					if (!resultList.contains(taskId)) {
 						resultList.add(taskId);
 					}
 				}
 				
 				//Process the task objects
 				BusinessObjectWithSelectList allTasks = ProgramCentralUtil.getObjectWithSelectList(context, 
 																		resultList.toStringArray(), 
 																		basicSelectArray);
 				
 				for(int n = 0; n < allTasks.size(); n++) {
					BusinessObjectWithSelect allTasksBws = (BusinessObjectWithSelect) allTasks.getElement(n);
					String sTaskId = allTasksBws.getSelectData(DomainConstants.SELECT_ID);
					String sTaskName = allTasksBws.getSelectData(DomainConstants.SELECT_NAME);	

					//Determine if it has deliverable relationship
					StringList deliverableIDs = new StringList();
					StringList deliverableTypes = new StringList();
					StringList deliverableStates = new StringList();
					StringList deliverableCurrents = new StringList();
					StringList deliverablePolicies = new StringList();
					StringList deliverableDocuments = new StringList();
					StringList taskStates = allTasksBws.getSelectDataList(DomainConstants.SELECT_STATE);
					boolean subTaskIsTaskManagement = "TRUE".equalsIgnoreCase(allTasksBws.getSelectData(SELECT_IS_DOCUMENT));
	                boolean bNeedsReview = "YES".equalsIgnoreCase(allTasksBws.getSelectData(ProgramCentralConstants.SELECT_NEEDS_REVIEW));
	                double dPercentComplete = Task.parseToDouble(allTasksBws.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE));
	                String sTaskType = (String)allTasksBws.getSelectData(SELECT_TYPE);
	                String sTaskPolicy = (String)allTasksBws.getSelectData(SELECT_POLICY);
					boolean kindOfGate = "TRUE".equalsIgnoreCase(allTasksBws.getSelectData(ProgramCentralConstants.SELECT_KINDOF_GATE));
	                int nTempCurrentStateCheck = -1;
					int finalStateIsActive = -1;
	                int finalStateIsReview = -1;
	                int finalStateIsComplete = -1;
					// All state positions are indices in the task's own policy state list. A name
					// not found there yields -1.
					int taskCurrentState = taskStates.indexOf(allTasksBws.getSelectData(DomainConstants.SELECT_CURRENT));
					nTempCurrentStateCheck = taskStates.indexOf(sNewState);
					finalStateIsActive = taskStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
	                finalStateIsReview = taskStates.indexOf(STATE_PROJECT_TASK_REVIEW);
	                finalStateIsComplete = taskStates.indexOf(STATE_PROJECT_TASK_COMPLETE);
					boolean belongToSinglePS = true;

					// Check For Single Project Space.
		        	boolean isPS = DomainConstants.TYPE_PROJECT_SPACE.equalsIgnoreCase(allTasksBws.getSelectData(SELECT_TASK_PROJECT_TYPE));

	                boolean isSubTask = "TRUE".equalsIgnoreCase((String)allTasksBws.getSelectData("from["+DomainConstants.RELATIONSHIP_SUBTASK+"]"));
	                boolean isRouteTask = "TRUE".equalsIgnoreCase((String)allTasksBws.getSelectData("from["+DomainConstants.RELATIONSHIP_OBJECT_ROUTE+"]"));

	                belongToSinglePS = isPS;

					// Only tasks whose project is a Project Space and that have no outgoing
					// Subtask or Object Route relation are evaluated. Other tasks are left
					// unchanged.
					if (belongToSinglePS && !isSubTask && !isRouteTask) {
				    	DomainObject currentTask = DomainObject.newInstance(context, sTaskId);
				    	
						deliverableIDs = allTasksBws.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
						deliverableTypes = allTasksBws.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
						deliverableStates = allTasksBws.getSelectDataList(BASIC_SELECT + "state");
						deliverableCurrents = allTasksBws.getSelectDataList(BASIC_SELECT + "current");
						deliverablePolicies = allTasksBws.getSelectDataList(BASIC_SELECT + "policy");
						deliverableDocuments = allTasksBws.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);     
						boolean isActive = false;
						boolean isReviewedOrCompleted = false;
						
						int nBOCount = deliverableIDs.size();
						int nTempBOCount = nBOCount;
						int deliverableFrozen = 0;
						int deliverableReleased = 0;
						int totalActiveState = 0;
						
						// The deliverable lists are read by the same index j, so they must stay
						// aligned with each other.
						for(int j = 0 ; j < nBOCount ; j++) {
							    String deliverableState =(String) deliverableCurrents.get(j);
								String deliverableType =(String) deliverableTypes.get(j);
								// Only deliverables of a Document kind are counted as released,
								// frozen or active. Other deliverables still count in the total,
								// so a single non-document deliverable keeps the task from
								// reaching Review or Complete.
								boolean isDocument = "TRUE".equalsIgnoreCase((String)deliverableDocuments.get(j));
								if(isDocument){
								    String policy = (String) deliverablePolicies.get(j);
								    // getStates is called once per distinct deliverable policy
								    // within this call.
								    if(!policyStates.containsKey(policy)) {
								        policyStates.put(policy, ProjectSpace.getStates(context, policy));
								    }
								    StringList stateList = (StringList)policyStates.get(policy);
								    int checkState = stateList.indexOf(deliverableState);
								    int stateActive = stateList.indexOf("IN_WORK");	
								    int stateFrozen = stateList.indexOf("FROZEN");	
								    int stateRelease = stateList.indexOf("RELEASED");	
								    // Checks run from the latest state down and use >=, so the
								    // counts are cumulative: a released deliverable also counts as
								    // frozen and active. Example with states IN_WORK, FROZEN,
								    // RELEASED, OBSOLETE: a deliverable in OBSOLETE (index 3)
								    // counts as released, and one in FROZEN (index 1) counts as
								    // frozen and active. If a policy lacks one of these names,
								    // indexOf gives -1 and every state of that policy passes that
								    // check.
								    if(checkState >= stateRelease) {
								    	deliverableReleased++;
								    	deliverableFrozen++;
								    	totalActiveState++;
								    }
				                    else if(checkState >= stateFrozen) {
				                    	deliverableFrozen++;
				                    	totalActiveState++;
				                    }
				                    else if(checkState >= stateActive) {
				                    	totalActiveState++;
				                    }
		                    }
				        }
						// The targets are tried in order Complete, Review, Active. Each needs the
						// task to be before the target in its own state list, so a task is never
						// moved backwards. If a target name is missing from the task's states, its
						// index is -1 and that branch can never fire.
						if(deliverableReleased == nTempBOCount && taskCurrentState < finalStateIsComplete) {
	                       nTempCurrentStateCheck = finalStateIsComplete;
	                       sNewState = STATE_PROJECT_TASK_COMPLETE;
	                       isReviewedOrCompleted = true;
	                    }
	                    else if(deliverableFrozen == nTempBOCount && taskCurrentState < finalStateIsReview) {
	                       nTempCurrentStateCheck = finalStateIsReview;
	                       sNewState = STATE_PROJECT_TASK_REVIEW;
	                       isReviewedOrCompleted = true;
	                    }
	                    else if(totalActiveState > 0 && taskCurrentState < finalStateIsActive) {
	                       nTempCurrentStateCheck = finalStateIsActive;
	                       sNewState = STATE_PROJECT_TASK_ACTIVE;
	                       isActive = true;
	                    }
					    if(isActive || isReviewedOrCompleted) {
	                        boolean bIsSetAttrCurrentStateShouldChange = false;
	                        // Percent Complete is forced to 100 only when the target is Review,
	                        // the value is below 100, the type is not Part Quality Plan and the
	                        // policy is Project Task. The flag records that write for the check
	                        // below.
	                        if(dPercentComplete >= 0.0D && dPercentComplete < 100D && finalStateIsReview == nTempCurrentStateCheck && !TYPE_PART_QUALITY_PLAN.equalsIgnoreCase(sTaskType) && ProgramCentralConstants.POLICY_PROJECT_TASK.equalsIgnoreCase(sTaskPolicy)) {
	                            	currentTask.setAttributeValue(context, ATTRIBUTE_PERCENT_COMPLETE, "100");
	                            	bIsSetAttrCurrentStateShouldChange = true;
	                        }
	                        // The state is read again after the attribute write rather than taken
	                        // from the values fetched earlier. The output is split on "|": element
	                        // 0 is the parent's current state and element 1 is the task's own
	                        // current state.
	                        StringList sCurrentStateAfterSettingPercentCompVal = FrameworkUtil.split(MqlUtil.mqlCommand(context,true,true,"print bus $1 select $2 $3 dump $4", true, new String[] {sTaskId, "to[Subtask].from.current", "current", "|"}), "|");
	                        String CurrentState = (String) sCurrentStateAfterSettingPercentCompVal.get(0);
	                        String currentStateOfTask = (String) sCurrentStateAfterSettingPercentCompVal.get(1);
	                        // The promotion is skipped when the task's current state is already
	                        // "Complete", or when a gate would be taken to Complete. It is also
	                        // skipped when all of these hold: no review is needed, percent was
	                        // just set to 100, the parent is of a Task Management kind, and the
	                        // parent is in Complete.
	                        if((bNeedsReview || !bIsSetAttrCurrentStateShouldChange || !subTaskIsTaskManagement || !STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(CurrentState)) && !"Complete".equalsIgnoreCase(currentStateOfTask) && (!kindOfGate || (kindOfGate && !STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(sNewState)))) {
	                            	 currentTask.setState(context, sNewState);
							}
						}
					}
				}
            } catch (Exception exp) {
                exp.printStackTrace();
                throw exp;
            } finally {
            	// Throwing from finally replaces both any exception from the try and the return
            	// value.
            	if(notification1 != null && !notification1.equals("")) {
	                 throw new MatrixException(notification1);
	            }
            	if(notification3 != null && !notification3.equals("")) {
	       			 throw new MatrixException(notification3);
	            }
            	if(notification2 != null && !notification2.equals("")) {
	       			throw new MatrixException(notification2);
	            }
            }

            return 0;
 	  }
 	
 	
 	public int triggerDisconnectTaskDeliverableTask( Context context, String[] args ) throws Exception {  

		// These cache keys are shared across invocations within the same context.
		final String DELETED_TASK_DELIVERABLES = "deletedTaskDeliverables";
		final String DELETE_ACTION_COMPLETED = "deleteActionCompleted";

		StringList deletedTaskDeliverables = (StringList) CacheUtil.getCacheObject(context, DELETED_TASK_DELIVERABLES);
		// The flag is set by an earlier invocation's finally block after it evaluated the task
		// with all listed deliverables excluded. The cached list is read above, before this early
		// return clears it.
		if ("true".equalsIgnoreCase((String)CacheUtil.getCacheObject(context, DELETE_ACTION_COMPLETED))) {
			CacheUtil.removeCacheObject(context, DELETED_TASK_DELIVERABLES);
			CacheUtil.removeCacheObject(context, DELETE_ACTION_COMPLETED);
			return 0;
		}

 		String taskObjectId = args[0];
 		String toSideObjectId = args[1];
 		String relationshipId = args[2];
 		String projectTypeWithAttribute = args[3];
 		Map policyStates = new HashMap();

 		String notification1 = "";
 		String notification2 = "";
 		String notification3 = "";

 		String language = context.getSession().getLanguage();
 		String strMoreThanOneRevFailure = "";
 		String sNewState = "";

 		String SELECT_IS_DOCUMENT = "to[Subtask].from.type.kindof[Task Management]";
 		String BASIC_SELECT = "from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to.";
 		try {
 			StringList basicSelect = new StringList();
			basicSelect.add(DomainConstants.SELECT_ID);
 			basicSelect.add(DomainConstants.SELECT_NAME);
 			basicSelect.add(DomainConstants.SELECT_TYPE);
 			basicSelect.add(DomainConstants.SELECT_POLICY);
 			basicSelect.add(DomainConstants.SELECT_CURRENT);
			basicSelect.add("state");
 			basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
 			basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
 			basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);
 			basicSelect.add(BASIC_SELECT + "state");
 		    basicSelect.add(BASIC_SELECT + DomainConstants.SELECT_CURRENT);
 		    basicSelect.add(BASIC_SELECT + DomainConstants.SELECT_POLICY);
 		    basicSelect.add(SELECT_TASK_PROJECT_TYPE);
 		    basicSelect.add("from[" + DomainConstants.RELATIONSHIP_SUBTASK + "]");
 		   	basicSelect.add("from[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "]");
 		    basicSelect.add(SELECT_IS_DOCUMENT);
 	        basicSelect.add(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
 	        basicSelect.add(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE);
 	        basicSelect.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
			basicSelect.add(ProgramCentralConstants.SELECT_KINDOF_GATE);
 			StringList deliverableSelect = new StringList(6);
			deliverableSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
			deliverableSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
			deliverableSelect.add("from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to." + DomainConstants.SELECT_STATE);
			deliverableSelect.add("from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to." + DomainConstants.SELECT_CURRENT);
			deliverableSelect.add(BASIC_SELECT + DomainConstants.SELECT_POLICY);
			deliverableSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);

			DomainObject currentTask = DomainObject.newInstance(context, taskObjectId);
			// The deliverableSelect values come back as one list entry per deliverable, which the
			// StringList casts below rely on.
			Map taskInfo = currentTask.getInfo(context, basicSelect, deliverableSelect);
			String sTaskName = (String) taskInfo.get(DomainConstants.SELECT_NAME);

			//Determine if it has deliverable relationship
			StringList deliverableIDs = new StringList();
			StringList deliverableTypes = new StringList();
			StringList deliverableStates = new StringList();
			StringList deliverableCurrents = new StringList();
			StringList deliverablePolicies = new StringList();
			StringList deliverableDocuments = new StringList();
			StringList taskStates = (StringList) taskInfo.get(DomainConstants.SELECT_STATE);
			boolean subTaskIsTaskManagement = "TRUE".equalsIgnoreCase((String)taskInfo.get(SELECT_IS_DOCUMENT));
			boolean bNeedsReview = "YES".equalsIgnoreCase((String)taskInfo.get(ProgramCentralConstants.SELECT_NEEDS_REVIEW));
			String percentCompleteString = ((String)taskInfo.get(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE));
			double dPercentComplete = 0.0D;
			// An empty or missing Percent Complete is treated as 0.
			if (percentCompleteString != null && !percentCompleteString.isEmpty()) {
				dPercentComplete = Task.parseToDouble(percentCompleteString);
			}
			String sTaskType = (String)taskInfo.get(SELECT_TYPE);
			String sTaskPolicy = (String)taskInfo.get(SELECT_POLICY);
			boolean kindOfGate = "TRUE".equalsIgnoreCase((String)taskInfo.get(ProgramCentralConstants.SELECT_KINDOF_GATE));
			int nTempCurrentStateCheck = -1;
			int finalStateIsActive = -1;
			int finalStateIsReview = -1;
			int finalStateIsComplete = -1;
			int taskCurrentState = taskStates.indexOf((String)taskInfo.get(DomainConstants.SELECT_CURRENT));
			nTempCurrentStateCheck = taskStates.indexOf(sNewState);
			finalStateIsActive = taskStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
			finalStateIsReview = taskStates.indexOf(STATE_PROJECT_TASK_REVIEW);
			finalStateIsComplete = taskStates.indexOf(STATE_PROJECT_TASK_COMPLETE);
			boolean belongToSinglePS = true;

			// Check For Single Project Space.
			boolean isPS = DomainConstants.TYPE_PROJECT_SPACE.equalsIgnoreCase((String)taskInfo.get(SELECT_TASK_PROJECT_TYPE));

			boolean isSubTask = "TRUE".equalsIgnoreCase((String)taskInfo.get("from["+DomainConstants.RELATIONSHIP_SUBTASK+"]"));
			boolean isRouteTask = "TRUE".equalsIgnoreCase((String)taskInfo.get("from["+DomainConstants.RELATIONSHIP_OBJECT_ROUTE+"]"));

			belongToSinglePS = isPS;

			deliverableIDs = (StringList)taskInfo.get(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
			deliverableTypes = (StringList)taskInfo.get(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
			deliverableStates = (StringList)taskInfo.get("from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to." + DomainConstants.SELECT_STATE);
			deliverableCurrents = (StringList)taskInfo.get("from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to." + DomainConstants.SELECT_CURRENT);
			deliverablePolicies = (StringList)taskInfo.get(BASIC_SELECT + DomainConstants.SELECT_POLICY);
			deliverableDocuments = (StringList)taskInfo.get(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);

			if (belongToSinglePS && !isSubTask && !isRouteTask) {
				boolean isActive = false;
				boolean isReviewedOrCompleted = false;
				int nBOCount = deliverableIDs.size();
				int nTempBOCount = deliverableIDs.size();
				int deliverableFrozen = 0;
				int deliverableReleased = 0;
				int totalActiveState = 0;
				for (int j = 0; j < nBOCount; j++) {
					System.out.println("j " + j);
					String deliverableId = (String)deliverableIDs.get(j);
					String deliverableType = (String)deliverableTypes.get(j);
					String deliverableState =(String) deliverableCurrents.get(j);
					// deliverables being deleted in this action are not counted
					if (deletedTaskDeliverables != null && deletedTaskDeliverables.contains(deliverableId)) {
						--nTempBOCount;
					}
					else {
						boolean isDocument = "TRUE".equalsIgnoreCase((String)deliverableDocuments.get(j));
						if(isDocument){
							String policy = (String) deliverablePolicies.get(j);
							if(!policyStates.containsKey(policy)) {
								policyStates.put(policy, ProjectSpace.getStates(context, policy));
							}
							StringList stateList = (StringList)policyStates.get(policy);
							int checkState = stateList.indexOf(deliverableState);
							int stateActive = stateList.indexOf("IN_WORK");	
							int stateFrozen = stateList.indexOf("FROZEN");	
							int stateRelease = stateList.indexOf("RELEASED");	
							// Same cumulative counting as on connect. A released deliverable also
							// raises the frozen and active counts.
							if(checkState >= stateRelease) {
								deliverableReleased++;
								deliverableFrozen++;
								totalActiveState++;
							}
							else if(checkState >= stateFrozen) {
								deliverableFrozen++;
								totalActiveState++;
							}
							else if(checkState >= stateActive) {
								totalActiveState++;
							}
						}
					}
				}
				// Guards the case where every remaining deliverable is being deleted. With
				// nTempBOCount at 0, the released test 0 == 0 would otherwise move the task to
				// Complete.
				if (nTempBOCount != 0) {
					if(deliverableReleased == nTempBOCount && taskCurrentState < finalStateIsComplete) {
						nTempCurrentStateCheck = finalStateIsComplete;
						sNewState = STATE_PROJECT_TASK_COMPLETE;
						isReviewedOrCompleted = true;
					}
					else if(deliverableFrozen == nTempBOCount && taskCurrentState < finalStateIsReview) {
						nTempCurrentStateCheck = finalStateIsReview;
						sNewState = STATE_PROJECT_TASK_REVIEW;
						isReviewedOrCompleted = true;
					}
					else if(totalActiveState > 0 && taskCurrentState < finalStateIsActive) {
						nTempCurrentStateCheck = finalStateIsActive;
						sNewState = STATE_PROJECT_TASK_ACTIVE;
						isActive = true;
					}
				}
				if(isActive || isReviewedOrCompleted) {
					boolean bIsSetAttrCurrentStateShouldChange = false;
					if(dPercentComplete >= 0.0D && dPercentComplete < 100D && finalStateIsReview == nTempCurrentStateCheck && !TYPE_PART_QUALITY_PLAN.equalsIgnoreCase(sTaskType) && ProgramCentralConstants.POLICY_PROJECT_TASK.equalsIgnoreCase(sTaskPolicy)) {
						currentTask.setAttributeValue(context, ATTRIBUTE_PERCENT_COMPLETE, "100");
						bIsSetAttrCurrentStateShouldChange = true;
					}
					StringList sCurrentStateAfterSettingPercentCompVal = FrameworkUtil.split(MqlUtil.mqlCommand(context,true,true,"print bus $1 select $2 $3 dump $4", true, new String[] {taskObjectId, "to[Subtask].from.current", "current", "|"}), "|");
					String CurrentState = (String) sCurrentStateAfterSettingPercentCompVal.get(0);
					String currentStateOfTask = (String) sCurrentStateAfterSettingPercentCompVal.get(1);
					if((bNeedsReview || !bIsSetAttrCurrentStateShouldChange || !subTaskIsTaskManagement || !STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(CurrentState)) && !"Complete".equalsIgnoreCase(currentStateOfTask) && (!kindOfGate || (kindOfGate && !STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(sNewState)))) {
						currentTask.setState(context, sNewState);
					}
				}
			}
        } catch (Exception exp) {
            exp.printStackTrace();
            throw exp;
        } finally {
			// When more than one deliverable is being deleted, this flag makes the next invocation
			// that finds it clear both cache entries and return at once. The task is then not
			// evaluated again for the same delete action.
			if (deletedTaskDeliverables != null && deletedTaskDeliverables.size() > 1) {
				CacheUtil.setCacheObject(context, DELETE_ACTION_COMPLETED, "true");
			}
			// A single deleted deliverable needs no completion flag. The list is removed here so a
			// later call in this context no longer excludes that deliverable.
			if (deletedTaskDeliverables != null && deletedTaskDeliverables.size() == 1) {
				CacheUtil.removeCacheObject(context, DELETED_TASK_DELIVERABLES);
			}
        	// Here notifications are sent as notices rather than thrown, so they do not stop the
        	// disconnect.
        	if(notification1 != null && !notification1.equals("")) {
				 MqlUtil.mqlCommand(context,  "notice $1", new String[] {notification1});
            }
        	if(notification3 != null && !notification3.equals("")) {
   				MqlUtil.mqlCommand(context,  "notice $1", new String[] {notification3});
            }
        	if(notification2 != null && !notification2.equals("")) {
   				MqlUtil.mqlCommand(context,  "notice $1", new String[] {notification2});
            }
        }

        return 0;
 	  }
 	
 	/**
 	 * Returns one flag per row, in objectList order. A row gets "true" only when its type is
 	 * Person and its editFlag is TRUE.
 	 */
 	public StringList isAssigneeRoleEditable(Context context, String[] args) throws Exception
    {
        StringList roleFlagList = new StringList();
        try {
             Map programMap = (HashMap)JPO.unpackArgs(args);
             MapList objectList = (MapList)programMap.get("objectList");
             for(int i=0; i< objectList.size(); i++)
             {
                 Map objectMap = (Map)objectList.get(i);
                 String TYPE = (String)objectMap.get("type");
                 if("TRUE".equalsIgnoreCase((String)objectMap.get("editFlag")) && DomainConstants.TYPE_PERSON.equalsIgnoreCase(TYPE))
                 {
                     roleFlagList.add("true");
                 }
                 else
                 {
                     roleFlagList.add("false");
                 }
             }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return roleFlagList;
    }
}
