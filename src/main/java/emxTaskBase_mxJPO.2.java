import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.program.BusinessGoal;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

// emxTask base class
public class emxTaskBase_mxJPO extends Task
{

    /**
     * State names are resolved from schema properties once at class load. Archive comes from the
     * Project Space policy.
     */
    public static final String STATE_PROJECT_TASK_CREATE   = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Create");
	public static final String STATE_PROJECT_TASK_ASSIGN   = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Assign");
    public static final String STATE_PROJECT_TASK_ACTIVE   = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Active");
    public static final String STATE_PROJECT_TASK_REVIEW   = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Review");
    public static final String STATE_PROJECT_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Complete");
    public static final String STATE_PROJECT_TASK_ARCHIVE  = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE, "state_Archive");
    public static final String STATE_BUSINESS_GOAL_CREATED          = PropertyUtil.getSchemaProperty("policy", POLICY_BUSINESS_GOAL, "state_Created");
    public static final String STATE_BUSINESS_GOAL_ACTIVE           = PropertyUtil.getSchemaProperty("policy", POLICY_BUSINESS_GOAL, "state_Active");

	/**
	 * Type of the object on the from side of the incoming Subtask relationship, that is, the
	 * parent.
	 */
	public static final String SELECT_SUBTASK_TYPE     = "to[" + RELATIONSHIP_SUBTASK + "].from.type";

    /**
     * This flag lives on the instance and survives across calls on it. Once set, a later
     * Create-state call returns early unless isGateOrMilestone is also set.
     */
    boolean _doNotRecurse = false;
    boolean isGateOrMilestone = false;
	protected Set<String> promotedTasklist = new HashSet<String>();
    // promote trigger: advances sub-tasks, business goals and the parent as the task changes state
    public void triggerPromoteAction(Context context, String[] args) throws Exception
    {
      DebugUtil.debug("Entering triggerPromoteAction");

      // Arguments in order: object id, state being left, target state, and "true" to advance only
      // sub-tasks flagged as having assigned tasks.
      String objectId             = args[0];
      String objectCurrentState   = args[1];
      String targetState          = args[2];
      String specifyAssignedTasks = args[3];
	  StringList ppolicyStateList = new StringList();

       setId(objectId);
		
	  String strSubTaskType = getInfo(context, SELECT_SUBTASK_TYPE);
	  // to[Subtask].from.type is the parent's type. Under a Part Quality Plan parent the guard is
	  // cleared, so the Create-state early return below does not apply in this call.
	  if(strSubTaskType != null && strSubTaskType.equals(TYPE_PART_QUALITY_PLAN)) {
	  	   _doNotRecurse = false;
	  }

	  if(objectCurrentState.equals(STATE_PROJECT_TASK_CREATE) && _doNotRecurse && !isGateOrMilestone){
	  	   return;
	  }

	  ArrayList relationshipList = new ArrayList();

	  StringList selects = new StringList(4);
	           selects.add(SELECT_ID);
	           selects.add(SELECT_CURRENT);
	           selects.add(SELECT_STATE);
      selects.add(SELECT_NAME);
      selects.add(SELECT_TYPE);
      selects.add(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
      selects.add(SELECT_POLICY);
      selects.add(ProgramCentralConstants.SELECT_KINDOF_GATE);
      selects.add(ProgramCentralConstants.SELECT_KINDOF_MILESTONE);
	       selects.add(SELECT_IS_PROJECT_SPACE);

	  StringList parentSelects = new StringList(4);
	        parentSelects.add(SELECT_ID);
	        parentSelects.add(SELECT_CURRENT);
	        parentSelects.add(SELECT_STATE);
	        parentSelects.add(SELECT_IS_PROJECT_SPACE);

	  // advance sub-tasks if they exist
	  if(objectCurrentState.equals(STATE_PROJECT_TASK_CREATE))
	  {
	    selects.add(SELECT_HAS_ASSIGNED_TASKS);
		selects.add("relationship[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "].to");

	    MapList objectList = getTasks(context, this, 0, selects, null); // get all sub-tasks

	    if(objectList.size() > 0){
	    
  	    // Set before walking the sub-tasks. From then on, Create-state calls on this instance stop
  	    // at the early return above.
  	    _doNotRecurse = true;
  	  
	      for (Iterator iterator = objectList.iterator(); iterator.hasNext();)
	      {
	        int objectListVal = 0;

	        Map objectMap = (Map)iterator.next();

	        String objectListCurrentState = (String)objectMap.get(SELECT_CURRENT);
	        Object strRouteTo = objectMap.get("relationship[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "].to");
	        // SELECT_STATE gives all states of the sub-task's policy in order, so indexOf yields
	        // its position, or -1 if absent.
	        StringList stateList = (StringList)objectMap.get(SELECT_STATE);

	        int objectListCurrentVal = stateList.indexOf(objectListCurrentState);

	        String strSubtaskType = (String)objectMap.get(SELECT_TYPE);
	        String strPolicyName = (String)objectMap.get(SELECT_POLICY);
		            String strKindOfGate = (String)objectMap.get(ProgramCentralConstants.SELECT_KINDOF_GATE);
		            boolean isKindOfGate = "TRUE".equalsIgnoreCase(strKindOfGate);
		            String strKindOfMastone = (String)objectMap.get(ProgramCentralConstants.SELECT_KINDOF_MILESTONE);
		            boolean isKindOfMastone = "TRUE".equalsIgnoreCase(strKindOfMastone);

	        if (strSubtaskType != null && ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(strPolicyName) && (isKindOfGate || isKindOfMastone)){
	        	  if(!_doNotRecurse && (STATE_PROJECT_TASK_ASSIGN.equals(targetState) ||  STATE_PROJECT_TASK_ACTIVE.equals(targetState))){
	        		  String[] tempArgs = new String[4];
	        		  tempArgs[0] = objectId;
	        		  tempArgs[1] = STATE_PROJECT_TASK_ASSIGN;
	        		  tempArgs[2] = STATE_PROJECT_TASK_ACTIVE;
	        		  tempArgs[3] = "false";
	        		  triggerPromoteAction (context, tempArgs);
	        		  triggerSetPercentageCompletion(context, tempArgs);
	        		  tempArgs[0] = objectId;
	        		  tempArgs[1] = STATE_PROJECT_TASK_ACTIVE;
	        		  tempArgs[2] = STATE_PROJECT_TASK_REVIEW;
	        		  tempArgs[3] = "false";
	        		  triggerPromoteAction(context, tempArgs);
	        	  }
	          }
	        int targetStateVal = stateList.indexOf(targetState);

	        // A sub-task is chosen only when its own policy has the target state (index not -1)
	        // and it sits before that state. When specifyAssignedTasks is "true", it must also
	        // report assigned tasks.
	        if((targetStateVal != -1 && objectListCurrentVal < targetStateVal))
	        {
	          if("true".equalsIgnoreCase(specifyAssignedTasks))
	          {
	            String specifiedAssignedTasks = (String)objectMap.get(SELECT_HAS_ASSIGNED_TASKS);

	            if("true".equalsIgnoreCase(specifiedAssignedTasks))
	            {
	              objectListVal = 1;
	            }
	          }
	          else
	          {
	            objectListVal = 1;
	          }
	        }

	        if(objectListVal == 1)
	        {
	        String strObjectId = (String)objectMap.get(SELECT_ID);

	        // a connected route still waiting in its Create base state holds the sub-task back
	        if(strRouteTo != null){
	            DomainObject domainTask = DomainObject.newInstance(context, strObjectId);
	            StringList domainSelects = new StringList();
	            domainSelects.addElement("attribute["+ DomainConstants.ATTRIBUTE_ROUTE_BASE_STATE+"]");
	            String strRouteWhereClause = "attribute["+ DomainConstants.ATTRIBUTE_ROUTE_BASE_STATE+"] == \"state_Create\"";
	            // The base-state test is a relationship where clause, so it is matched on the
	            // Object Route connection. Only routes connected from the sub-task are followed.
	            MapList routeTaskList = domainTask.getRelatedObjects(context,
                        DomainConstants.RELATIONSHIP_OBJECT_ROUTE,
                        DomainConstants.TYPE_ROUTE,
                        null,
                        domainSelects,
                        false,     
                        true,      
                        (short)0,  
                        "",
                        strRouteWhereClause,
                        0);

	            if(routeTaskList != null && routeTaskList.size() > 0){
	                objectListVal = 0;
	            }

	        }

	          if (objectListVal == 1)
	            relationshipList.add(strObjectId);
	        }
	      }
		}
		else
		{
			Map objectMap = getInfo(context, selects);
			
	        String strSubtaskType = (String)objectMap.get(SELECT_TYPE);
	        String strPolicyName = (String)objectMap.get(SELECT_POLICY);
		            String strKindOfGate = (String)objectMap.get(ProgramCentralConstants.SELECT_KINDOF_GATE);
		            boolean isKindOfGate = "TRUE".equalsIgnoreCase(strKindOfGate);
		            String strKindOfMilestone = (String)objectMap.get(ProgramCentralConstants.SELECT_KINDOF_MILESTONE);
		            boolean isKindOfMilestone = "TRUE".equalsIgnoreCase(strKindOfMilestone);
		            if (strSubtaskType != null && ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(strPolicyName) && (isKindOfGate || isKindOfMilestone)){
		         	             
		                 // The same array is reused for both steps, so the percentage update
		                 // receives the Active-to-Review arguments.
		                 String[] tempArgs = new String[4];
		                  tempArgs[0] = objectId;
		                  tempArgs[1] = STATE_PROJECT_TASK_ASSIGN;
		                  tempArgs[2] = STATE_PROJECT_TASK_ACTIVE;
		                  tempArgs[3] = "false";
		                  triggerPromoteAction (context, tempArgs);

		                  tempArgs[0] = objectId;
		                  tempArgs[1] = STATE_PROJECT_TASK_ACTIVE;
		                  tempArgs[2] = STATE_PROJECT_TASK_REVIEW;
		                  tempArgs[3] = "false";
		                  triggerPromoteAction(context, tempArgs);
		                  triggerSetPercentageCompletion(context, tempArgs);

		                  // Set after the nested calls, so only later Create-state calls on this
		                  // instance get past the early return.
		                  isGateOrMilestone = true;
		            } 
		}
	  }
	  else if(objectCurrentState.equals(STATE_PROJECT_TASK_ASSIGN))
	  {
      // The goal changes run under the pushed context. The finally block pops it even when the
      // exception is rethrown.
      ContextUtil.pushContext(context);
      try{
            Map programMap = null;
            BusinessGoal businessGoalObject = (BusinessGoal)DomainObject.newInstance(context,DomainConstants.TYPE_BUSINESS_GOAL,"Program");
            ProjectSpace projectObject = (ProjectSpace)DomainObject.newInstance(context,DomainConstants.TYPE_PROJECT_SPACE,"Program");
            // The task id is used as a project to find its business goals. The goal object is
            // reused, with a new id set for each goal.
            projectObject.setId(objectId);
            MapList goalList = new MapList();
            goalList = BusinessGoal.getBusinessGoals(context,projectObject,selects,null);
            if(null != goalList && goalList.size()>0)
            {
                Iterator goalItr = goalList.iterator();
                while(goalItr.hasNext())
                {
                    programMap =(Map)goalItr.next();
                    String strGoalId = (String)programMap.get(SELECT_ID);
                    String strGoalState = (String)programMap.get(SELECT_CURRENT);
                    businessGoalObject.setId(strGoalId);
                    if(objectCurrentState.equals(STATE_PROJECT_TASK_ASSIGN))
                    {
                    	// move goals that are still in their Created state on
                    	if(strGoalState.equals(STATE_BUSINESS_GOAL_CREATED))
                        {
                            businessGoalObject.changeTheState(context,strGoalState);
                        }
                    }
                    
                }
            }
        }
        catch(Exception e){
            DebugUtil.debug("Exception Task triggerPromoteAction- ", e.getMessage());
            throw e;
        }
        finally {
            // pop the context back to the original
            ContextUtil.popContext(context);
        }

		// Only the immediate parent is read, with just the selects needed for the state check.
		MapList objectList = getParentInfo(context, 1, parentSelects); // get parent
		
		if(objectList.size() > 0) // parent exists
		{
			Map objectMap = (Map)objectList.get(0);

			String objectMapCurrentState = (String)objectMap.get(SELECT_CURRENT);
			StringList stateList = (StringList)objectMap.get(SELECT_STATE);

			// Both indexes come from the parent's own state list, in policy order.
			int objectMapCurrentStateVal = stateList.indexOf(objectMapCurrentState);

			int targetStateVal = stateList.indexOf(targetState);

			if ((targetStateVal !=-1 && objectMapCurrentStateVal < targetStateVal))
			{
				String objectId2 = (String)objectMap.get(SELECT_ID);
				ContextUtil.pushContext(context);
				try {
					// The savepoint is taken before the empty modify so that, when the parent
					// already sits in the target state, the abort rolls that modify back as well.
					ContextUtil.setSavePoint(context, "PROMOTE");
					MqlUtil.mqlCommand(context, "modify bus $1", new String[]{objectId2});
					Task task = new Task(objectId2);
					// leave the parent alone if it already reached the target state
					if(targetState.equalsIgnoreCase(task.getInfo(context, SELECT_CURRENT))){
						ContextUtil.abortSavePoint(context, "PROMOTE");
					}
					else {
						task.setState(context, targetState);
						// Recorded so the id ends up in the per-user cache entry written at the
						// end.
						promotedTasklist.add(objectId2);
					}
				}
				finally {
					ContextUtil.popContext(context);
				}
			}
			else if(targetStateVal == -1)
			{
				String objectId2 = (String)objectMap.get(SELECT_ID);
				boolean isProjectSpace = "TRUE".equalsIgnoreCase((String)objectMap.get(SELECT_IS_PROJECT_SPACE));
				if(isProjectSpace){

					if(ppolicyStateList == null || ppolicyStateList.isEmpty() || ppolicyStateList.size() != 0){
						String stateMql = "print policy $1 select $2 dump $3";
						// The Project Space policy states come back as one '|'-separated dump,
						// which is split into a list in policy order.
						String strResult = MqlUtil.mqlCommand(context, true, true, stateMql, true,  new String[]{POLICY_PROJECT_SPACE, "state", "|"});
						ppolicyStateList = FrameworkUtil.split(strResult, "|");
						strResult = null;
					}

				    int lastTaskState = ppolicyStateList.indexOf(targetState);
				    Map programMap=null;
				 	new Task(objectId2);
				    programMap=new HashMap();
				    programMap.put("id", objectId2);

				    // The stored previous state is looked up in that order. A value not in the
				    // policy yields -1 and falls back below.
				    int parentState 		= ppolicyStateList.indexOf((String)JPO.invoke(context,"emxProgramCentralUtilBase", null,"getPreviousState", JPO.packArgs(programMap), String.class));

				    // no usable previous state: fall back to a fixed state index
				    if(parentState == -1)
					parentState = 6;
				    // The recorded previous state only moves forward in Project Space policy
				    // order. A recorded index of 2 with a target index of 3 records the target. A
				    // target index of 1 leaves it unchanged.
				    if(lastTaskState!=-1  && (lastTaskState > parentState))
				    {
					ContextUtil.pushContext(context);
					try {
						programMap.put("current", targetState);
						JPO.invoke(context,"emxProgramCentralUtilBase", null,"setPreviousState", JPO.packArgs(programMap), String.class);
					}
					finally {
						ContextUtil.popContext(context);
					}
				    }
				}
			}
		}             
	  }
	  else if(objectCurrentState.equals(STATE_PROJECT_TASK_ACTIVE)){
	  }
	  else if(objectCurrentState.equals(STATE_PROJECT_TASK_REVIEW))
      {                
            ContextUtil.pushContext(context);
            try{
                   Map programMap = null;   
                   	BusinessGoal businessGoalObject = (BusinessGoal)DomainObject.newInstance(context,DomainConstants.TYPE_BUSINESS_GOAL,"Program");
                   	ProjectSpace projectObject = (ProjectSpace)DomainObject.newInstance(context,DomainConstants.TYPE_PROJECT_SPACE,"Program");
                   	projectObject.setId(objectId);
                   	MapList goalList = new MapList();
                   	goalList = BusinessGoal.getBusinessGoals(context,projectObject,selects,null);
                   	if(null != goalList && goalList.size()>0)
                   	{
                   		Iterator goalItr = goalList.iterator();
                   		while(goalItr.hasNext())
                   		{
                   			programMap =(Map)goalItr.next();
                   			String strGoalId = (String)programMap.get(SELECT_ID);
                   			String strGoalState = (String)programMap.get(SELECT_CURRENT);
                   			businessGoalObject.setId(strGoalId);
                   		if(objectCurrentState.equals(STATE_PROJECT_TASK_REVIEW))
                        {
                   			if(strGoalState.equals(STATE_BUSINESS_GOAL_ACTIVE)){
                   				// the goal moves on only when all its other projects are complete or archived
                   				boolean allPrimaryProjAchieved = true;
                   				MapList primaryProjList = businessGoalObject.getProjects(context, selects, null);
                   				if(null != primaryProjList && primaryProjList.size()>0)
                   				{
                   					Iterator primaryProjItr = primaryProjList.iterator();
                   					while(primaryProjItr.hasNext())
                   					{
                   						Map primaryProjMap = (Map)primaryProjItr.next();
                   						String strPrimaryProjId = (String)primaryProjMap.get(SELECT_ID);
                   						String strPrimaryProjectCurState = (String)primaryProjMap.get(SELECT_CURRENT);
                   						// The promoting project itself is left out because its
                   						// state still reads Review during this trigger.
                   						if(!strPrimaryProjectCurState.equals(STATE_PROJECT_TASK_COMPLETE) && !strPrimaryProjectCurState.equals(STATE_PROJECT_TASK_ARCHIVE) && !strPrimaryProjId.equals(objectId))
                   							allPrimaryProjAchieved = false;
                   					}
                   					if(allPrimaryProjAchieved){
                   					businessGoalObject.changeTheState(context,strGoalState);
                   				}
                   				}
                   			}
                   		}
                   		}
                   	}
            } catch(Exception e){
                DebugUtil.debug("Exception Task triggerPromoteAction- ", e.getMessage());
                throw e;
            }
            finally {
                // pop the context back to the original
                ContextUtil.popContext(context);
            }

                   // propagate up to the parent once all its sub-tasks are complete
                   MapList objectList         = new MapList();

                   // Full selects are used because the parent's type and Needs Review values are
                   // needed below.
                   objectList = getParentInfo(context, 1, selects); // get parent
                   if(objectList.size() > 0) // parent exists
                   {
                       Map objectMap                  = (Map)objectList.get(0);
                       String objectMapCurrentState   = (String)objectMap.get(SELECT_CURRENT);
                       String objectMapType           = (String)objectMap.get(SELECT_TYPE);
                       StringList stateList           = (StringList)objectMap.get(SELECT_STATE);

                       // Only a parent in Active or Review is considered for promotion.
                       if(objectMapCurrentState.equals(STATE_PROJECT_TASK_ACTIVE) || objectMapCurrentState.equals(STATE_PROJECT_TASK_REVIEW))
                       {
                           String objectId2        = (String)objectMap.get(SELECT_ID);
                           String strNeedsReview   = (String)objectMap.get(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
                           // From here on this object carries the parent's id, so
                           // checkChildrenStates and the promote calls below act on the parent,
                           // and the rest of this call sees the parent's id.
                           setId(objectId2);
                           boolean allSubTaskCompleted = checkChildrenStates(context, STATE_PROJECT_TASK_COMPLETE, null);
                           if(allSubTaskCompleted)
                           {
                              // if the Needs Review is No, then just promote to Complete, otherwise
                              // promote to review
                              int objectMapVal1 = -1;
                              int targetStateVal1= -1;
                              if ("No".equalsIgnoreCase(strNeedsReview)) {
                                  targetStateVal1 = stateList.indexOf(STATE_PROJECT_TASK_COMPLETE);
                              } else {
                                  targetStateVal1 = stateList.indexOf(STATE_PROJECT_TASK_REVIEW);
                              }

                              // A Part Quality Plan parent goes to its own complete state
                              // regardless of Needs Review.
                              if (objectMapType != null && objectMapType.equals(TYPE_PART_QUALITY_PLAN)) {
                                  targetStateVal1 = stateList.indexOf(STATE_PART_QUALITY_PLAN_COMPLETE);
                              }

                              objectMapVal1 = stateList.indexOf(objectMapCurrentState);
                              // Only a one- or two-step move is made. Say the parent is in Active
                              // at index 2, with Review at 3 and Complete at 4. Needs Review "No"
                              // gives target 4 = 2 + 2, so the loop promotes twice. A target three
                              // or more steps ahead, or at or behind the current state, promotes
                              // nothing.
                              if(targetStateVal1 != -1 && (targetStateVal1 == objectMapVal1 + 1 || targetStateVal1 == objectMapVal1 + 2))
                              {
                                  ContextUtil.pushContext(context);
                                  try {
                                      // There is one promote per step; the set ignores the
                                      // repeated id.
                                      for(int i=objectMapVal1;i<targetStateVal1;i++){
                                          setId(objectId2);
                                          promote(context);
                                          promotedTasklist.add(objectId2);
                                      }
                                  } finally {
                                      ContextUtil.popContext(context);
                                  }                                    
                              }
                              else if(targetStateVal1 == -1){
                                  objectId2        = (String)objectMap.get(SELECT_ID);
                                  boolean isProjectSpace = "TRUE".equalsIgnoreCase((String)objectMap.get(SELECT_IS_PROJECT_SPACE));
                                  if(isProjectSpace){

                                      if(ppolicyStateList == null || ppolicyStateList.isEmpty() || ppolicyStateList.size() != 0){
                                          String stateMql = "print policy $1 select $2 dump $3";
                                          String strResult = MqlUtil.mqlCommand(context, true, true, stateMql, true,  new String[]{POLICY_PROJECT_SPACE, "state", "|"});
                                          ppolicyStateList = FrameworkUtil.split(strResult, "|");
                                          strResult = null;
                                      }

                                      int lastTaskState = ppolicyStateList.indexOf(targetState);

                                      new Task(objectId2);
                                      Map programMap1 = new HashMap();
                                      programMap1.put("id", objectId2);

                                      int parentState         =ppolicyStateList.indexOf((String) JPO.invoke(context, "emxProgramCentralUtilBase", null, "getPreviousState", JPO.packArgs(programMap1), String.class));

                                      // no usable previous state: fall back to a fixed state index
                                      if(parentState == -1)
                                          parentState = 6;

                                      if(lastTaskState!=-1  && (lastTaskState > parentState))
                                      {
                                          ContextUtil.pushContext(context);
                                          try {
                                              programMap1.put("current", STATE_PROJECT_TASK_REVIEW);
                                              JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(programMap1), String.class);
                                          } finally {
                                              ContextUtil.popContext(context);
                                          }
                                      }
                                  }
                              }
                           }
                       }
                   }
	  }
	  // The entry is stored under the user name plus "_PromotedTaskIdList". The set holds every id
	  // this instance promoted across its recursive calls.
	  CacheUtil.setCacheObject(context, context.getUser() + "_PromotedTaskIdList", promotedTasklist);

      DebugUtil.debug("Exiting Task triggerPromoteAction");
    }


}
