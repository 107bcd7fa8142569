import com.matrixone.apps.common.Organization;
import com.matrixone.apps.domain.DomainAccess;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task
{

	protected static String invokeFromODTFile = "";

	/**
	 * Get Deliverable icon for the FTS Table(My Tasks and Subtask)
	 * @param context
	 * @param args
	 * @return
	 * @throws matrix.util.MatrixException
	 */
	public Vector getTaskDelivarablesIcon(Context context, String[] args) throws MatrixException
	{

		Vector vecResult = new Vector();
		try {

			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramList = (HashMap)programMap.get("paramList");
			String reportFormat = (String)paramList.get("exportFormat");
			MapList objectMapList = (MapList)programMap.get("objectList");
			Iterator objectListItr = null;
			Object selectObject = null;
			Map objectMap = null;

			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("d MMM yy",
					ProgramCentralUtil.getLocale(context));
			int size = 0;
			objectListItr =  objectMapList.iterator();
			size = objectMapList.size();
			String[] objectIdsArray = new String[size];
			int i = 0;
			StringList symbolicTypes = ProgramCentralUtil.getTaskSubTypesList(context);
			StringList milestoneSubTypes =  ProgramCentralUtil.getSubTypesList(context, ProgramCentralConstants.TYPE_MILESTONE);
			symbolicTypes.remove(ProgramCentralConstants.TYPE_MILESTONE);
			symbolicTypes.removeAll(milestoneSubTypes);
			while (objectListItr.hasNext())
			{
				objectMap = (Map)objectListItr.next();
				String objectId = (String)objectMap.get("id");
				objectIdsArray[i] = objectId;
				i++;
			}

			String language = context.getSession().getLanguage();
			String RELATIONSHIP_TASK_DELIVERABLE =  "from["+ ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE +"].to.";
			String SELECT_POLICY = RELATIONSHIP_TASK_DELIVERABLE +"policy";
			String SELECT_DELIVERABLE_ID   = RELATIONSHIP_TASK_DELIVERABLE +"id"; //"from[Task Deliverable].to.id";
			String SELECT_DELIVERABLE_NAME = RELATIONSHIP_TASK_DELIVERABLE +"name";
			//"from[Task Deliverable].to.name";
			String SELECT_DELIVERABLE_CURRENT = RELATIONSHIP_TASK_DELIVERABLE +"current";
			String SELECT_DELIVERABLE_MODIFIED = RELATIONSHIP_TASK_DELIVERABLE +"modified";

			StringList busSelList  = new StringList(7);
			busSelList.add(DomainConstants.SELECT_ID);

			busSelList.add(SELECT_POLICY);
			busSelList.add(DomainConstants.SELECT_TYPE);
			busSelList.add(DomainConstants.SELECT_POLICY);
			busSelList.add(SELECT_DELIVERABLE_ID);
			busSelList.add(SELECT_DELIVERABLE_NAME);
			busSelList.add(SELECT_DELIVERABLE_CURRENT);
			busSelList.add(SELECT_DELIVERABLE_MODIFIED);
			MapList taskList = DomainObject.getInfo(context, objectIdsArray, busSelList);
			int originalTaskListSize = 0;
			if (taskList != null){
				originalTaskListSize = taskList.size();
			}

			String addDeliverableText = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
					"emxProgramCentral.TaskAssignment.AddDeliverable",
					language);
			String deliverablesAdded = "";
			String category = "";
			String stateName = "";
			String deliverableName = "";
			String modifiedDate ="";
			StringList deliverableListNew = new StringList();
			StringList ModifiedDateList = new StringList();
			StringList deliverableStateTranslatedList = new StringList();
			StringList stateNameList =new  StringList();
			StringBuffer imageBuffer = new StringBuffer();
			StringBuffer image1Buffer = new StringBuffer();
			Map map = null;
			for (int k = 0; k < originalTaskListSize;k++)
			{
				deliverableName = ProgramCentralConstants.EMPTY_STRING;
				category = ProgramCentralConstants.EMPTY_STRING;
				modifiedDate = ProgramCentralConstants.EMPTY_STRING;
				stateName = ProgramCentralConstants.EMPTY_STRING;

				map = (Map)taskList.get(k);
				String deliverableId = (String)map.get(SELECT_DELIVERABLE_ID);
				String id = (String)map.get(DomainConstants.SELECT_ID);
				String type = (String)map.get(DomainConstants.SELECT_TYPE);
				String policy = (String)map.get(DomainConstants.SELECT_POLICY);

				if(symbolicTypes.contains(type) ||
						(milestoneSubTypes.contains(type) && ProgramCentralConstants.POLICY_PROJECT_TASK.equals(policy))){
					if (ProgramCentralUtil.isNotNullString(deliverableId))
					{
						deliverablesAdded = (String)map.get(SELECT_DELIVERABLE_NAME);
						String deliverableCurrent =(String)map.get(SELECT_DELIVERABLE_CURRENT);
						modifiedDate = (String)map.get(SELECT_DELIVERABLE_MODIFIED);
						String deliverablePolicy = (String)map.get(SELECT_POLICY);

						// multi-valued selects come back joined by the BEL character
						deliverableListNew = FrameworkUtil.splitString(deliverablesAdded,
								"\u0007");
						stateNameList = FrameworkUtil.splitString(deliverableCurrent,
								"\u0007");
						ModifiedDateList = FrameworkUtil.splitString(modifiedDate,
								"\u0007");
						StringList policyList = FrameworkUtil.splitString(deliverablePolicy,
								"\u0007");
						for (int l = 0; l < ModifiedDateList.size(); l++)
						{
							String modifiedDateStr =  sdf.format(new Date(((String) ModifiedDateList.get(l)).toString()));
							String stateI18NString = i18nNow.getStateI18NString((String) policyList.get(l),
									(String) stateNameList.get(l), language);
							if(l==0){
								deliverableName = deliverableName + XSSUtil.encodeForHTML(context,(String)deliverableListNew.get(l)) +" "+stateI18NString+" "+modifiedDateStr;
							}
							else{
								deliverableName = deliverableName +"&#xD; "+ XSSUtil.encodeForHTML(context,(String)deliverableListNew.get(l))+" "+stateI18NString+" "+modifiedDateStr;
							}
						}
						category = "iconSmallDocumentAttachment";
					} else {
						category = "utilTreeLineNodeClosedSBDisabled";
						deliverableName = addDeliverableText;
					}

					image1Buffer = new StringBuffer();
					imageBuffer = new StringBuffer();
					deliverablesAdded = "<img src=\"../common/images/" + category + ".gif\" border=\"0\" alt=\"" + deliverableName +"\" title=\"" + deliverableName +"\"/>";

					image1Buffer.append("../common/emxPortal.jsp?portal=PMCDefaultGatePortal");
					image1Buffer.append("&amp;suiteKey=ProgramCentral");
					image1Buffer.append("&amp;StringResourceFileId=emxProgramCentralStringResource");
					image1Buffer.append("&amp;SuiteDirectory=programcentral&amp;objectId="+id+"&amp;isFromRMB=true&amp;isFromRMB=true");


					String targetLocation =  image1Buffer.toString();
					imageBuffer.append("<a href=\"javascript:emxTableColumnLinkClick('"+ targetLocation );
					imageBuffer.append("', '600', '600', 'false', 'popup','')\"  class='object'>");
					imageBuffer.append(deliverablesAdded);
					imageBuffer.append("</a>");

					if("CSV".equals(reportFormat)||"HTML".equals(reportFormat))
					{
						if (addDeliverableText.equals(deliverableName))
						{
							vecResult.add(imageBuffer.toString());
						}
						else
						{
							vecResult.add(deliverableName);
						}

					} else {
						vecResult.add(imageBuffer.toString());
					}

				}  else {
					vecResult.add("");
				}

			}

			return vecResult;
		} catch (Exception ex) {
			ex.printStackTrace();
			// throwing the exception
			throw new MatrixException(ex);
		}

	}
	/**
	 * To find the column of the table is enabled or not
	 * @param context
	 * @param args
	 * @return
	 * @throws MatrixException
	 */
	public StringList isProjectTemplateSummaryTableColumnsEditable(Context context,String[] args)throws MatrixException
	{
		Map programMap =null;
		MapList objectList =null;
		try {
			programMap = (Map) JPO.unpackArgs(args);
			objectList = (MapList) programMap.get("objectList");
		} catch (Exception exp) {
			throw new MatrixException(exp);
		}
		if (null == objectList)
			throw (new IllegalArgumentException(
					"Object list is null"));
		StringList returnStringList = new StringList();
		for (int i=0;i<objectList.size();i++) {
			Map m     = (Map)objectList.get(i);
			String id = (String)m.get(ProgramCentralConstants.SELECT_ID);

			int level   = Integer.parseInt((String)m.get("level"));
			DomainObject domObj = DomainObject.newInstance(context, id);
			if (level==0 && domObj.isKindOf(context, ProgramCentralConstants.TYPE_PROJECT_TEMPLATE ))  {
				returnStringList.add("false");
			} else {
				returnStringList.add("true");
			}

		}

		return returnStringList;
	}
	/**
	 *
	 *  Enable or disable menu based on isRMB value
	 * @param context
	 * @param args
	 * @return
	 */
	public boolean isNotFromRMB(Context context,String args[]) throws MatrixException {

		HashMap programMap =null;
		String isRMB = "";
		try{
			programMap= (HashMap) JPO.unpackArgs(args);
			isRMB=(String)programMap.get("isRMB");
			if(ProgramCentralUtil.isNotNullString(isRMB) && "true".equals(isRMB)){

				return false;
			} else {
				return true;
			}
		}catch(Exception ex){
			throw new MatrixException(ex);
		}

	}

	/**
	 * Returns the allowed percentage values for the row's task; gates and milestones only allow 0 or 100.
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Map getPercentageRangeValues(Context context,String[] args)
	throws Exception
	{
		HashMap resultMap = new HashMap();

		try
		{

			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap fieldMap = (HashMap)programMap.get("rowValues");
			String oid = (String)fieldMap.get("objectId");


			if (ProgramCentralUtil.isNotNullString(oid)){
				DomainObject domObj = DomainObject.newInstance(context, oid);
				StringList busSelList = new StringList(2);
				busSelList.add(ProgramCentralConstants.SELECT_IS_GATE);
				busSelList.add(ProgramCentralConstants.SELECT_IS_MILESTONE);
				Map result = domObj.getInfo(context, busSelList);

				String isGate = (String) result
				.get(ProgramCentralConstants.SELECT_IS_GATE);
				String isMilestone = (String) result
				.get(ProgramCentralConstants.SELECT_IS_MILESTONE);

				StringList sl = new StringList();

				if ("TRUE".equalsIgnoreCase(isGate)
						|| "TRUE".equalsIgnoreCase(isMilestone)){
					sl.add("0.0");
					sl.add("100.0");
				} else {
					String percentages = EnoviaResourceBundle.getProperty(
							context, "emxComponents.TaskPercentages");

					String deliminator = ",";
					StringTokenizer st = new StringTokenizer(percentages, deliminator);
					while (st.hasMoreTokens()) {
						sl.add(st.nextToken().trim());
					}


				}


				resultMap.put("RangeValues", sl);
				resultMap.put("RangeDisplayValue", sl);
			}

		}
		catch (Exception e)
		{
			throw e;
		}

		return resultMap;

	}
	/**
	 * Add Existing Projects callback method
	 * to exclude parent project and newly created project and subprojects
	 * of the newly created project from appearing in the add existing
	 * @param context
	 * @param args
	 * @return
	 * @throws MatrixException
	 */
	@com.matrixone.apps.framework.ui.ExcludeOIDProgramCallable
	public StringList excludeProjectsfromAddExisting(Context context, String[] args)throws MatrixException{

		StringList objectList = new StringList();
		String projectId="";
		String ownerOrgName = "";
		try{

			ownerOrgName = PersonUtil.getActiveOrganization(context);
			ownerOrgName = Organization.getCompanyTitleFromName(context, ownerOrgName);

		}
		catch (Exception ee){
			ee.printStackTrace();
		}

		String ownerProjectName	= PersonUtil.getActiveProject(context);
		final String SELECT_EXP_FROM_ID = "to["+ ProgramCentralConstants.RELATIONSHIP_EXPERIMENT +"].from.id";
		final String SELECT_SUBTASK_TO_ID = "from["+ DomainRelationship.RELATIONSHIP_MEMBER +"].to.id";
		try {

			Map programMap  = (Map)JPO.unpackArgs(args);
			projectId = (String)programMap.get("objectId");
			DomainObject domainObject = DomainObject.newInstance(context,projectId);

			// Task management objects are resolved to their project
			StringList lSelects = new StringList();
			lSelects.addElement(ProgramCentralConstants.SELECT_TASK_PROJECT_ID);
			lSelects.addElement(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
			Map projectDataMap = domainObject.getInfo(context, lSelects);
			boolean isKindOfTM = "True".equalsIgnoreCase((String)projectDataMap.get(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT));
			if(isKindOfTM){
				projectId = (String)projectDataMap.get(ProgramCentralConstants.SELECT_TASK_PROJECT_ID);
			}
			objectList.addElement(projectId);


			DomainObject domObj = DomainObject.newInstance(context,projectId);

			StringList busSelec = new StringList();

			busSelec.add(ProgramCentralConstants.SELECT_TYPE);
			busSelec.add(ProgramCentralConstants.SELECT_ID);

			busSelec.add(DomainObject.SELECT_CURRENT);
			busSelec.add(SELECT_SUBTASK_TO_ID);
			busSelec.add(DomainObject.SELECT_OWNER);
			busSelec.add(ProgramCentralConstants.SELECT_ATTRIBUTE_PROJECT_VISIBILITY);

			String relationShipPattern=DomainConstants.RELATIONSHIP_SUBTASK;
			String objectPattern=ProgramCentralConstants.TYPE_PROJECT_MANAGEMENT;

			MapList projectList = domObj.getRelatedObjects(
					context,
					relationShipPattern,
					objectPattern,
					busSelec,
					null,
					false,
					true,
					(short) 0,
					null,
					null, 0);
			MapList projectList2 = domObj.getRelatedObjects(
					context,
					relationShipPattern,
					objectPattern,
					busSelec,
					null,
					true,
					false,
					(short) 0,
					null,
					null, 0);
			projectList.addAll(projectList2);
			String typeNameStr = domObj.getInfo(context, DomainObject.SELECT_TYPE);
			if(ProgramCentralConstants.TYPE_EXPERIMENT.equalsIgnoreCase(typeNameStr)){
				for (int i = 0; i < projectList.size(); i++) {
					Map proj = (Map) projectList.get(i);
					String parliamentName = (String) proj.get(ProgramCentralConstants.SELECT_TYPE);
					if (parliamentName.equalsIgnoreCase(ProgramCentralConstants.TYPE_EXPERIMENT)) {
						String subMarineID = (String) proj.get(ProgramCentralConstants.SELECT_ID);
						objectList.addElement(subMarineID);
					}
				}
				String objectCollection[] = new String[objectList.size()];
				for (int i = 0; i < objectList.size(); i++) {
					objectCollection[i] = (String) objectList.get(i);
				}
				StringList busSelecExp = new StringList();
				busSelecExp.addElement(SELECT_EXP_FROM_ID);
				MapList objectList1 = com.matrixone.apps.domain.DomainObject.getInfo(context, objectCollection,
		                busSelecExp);
				for (int i = 0; i < objectList1.size(); i++) {
					Map oaListMap = (Map) objectList1.get(i);
					String basisId = (String) oaListMap.get(SELECT_EXP_FROM_ID);
					if (basisId != null) {
						objectList.addElement(basisId);
					}
				}
			} else {
				for (int i = 0; i < projectList.size(); i++) {
					Map proj = (Map) projectList.get(i);
					String parliamentName = (String) proj.get(ProgramCentralConstants.SELECT_TYPE);
					if (parliamentName.equalsIgnoreCase(ProgramCentralConstants.TYPE_PROJECT_SPACE)
							|| parliamentName.equalsIgnoreCase(ProgramCentralConstants.TYPE_PROJECT_CONCEPT)) {
						String subMarineID = (String) proj.get(ProgramCentralConstants.SELECT_ID);
						objectList.addElement(subMarineID);
					}
				}

			}

			MapList experimentList = null;
			experimentList = DomainObject.findObjects(context,ProgramCentralConstants.TYPE_PROJECT_SPACE + "," + ProgramCentralConstants.TYPE_PROJECT_CONCEPT, null, null, busSelec);
			StringList exList = new StringList(ProgramCentralConstants.TYPE_EXPERIMENT);
			if (!TYPE_PROJECT_CONCEPT.equalsIgnoreCase(typeNameStr)) {
				exList.add(ProgramCentralConstants.TYPE_PROJECT_CONCEPT);
			}
			StringList completedProjects = new StringList(DomainObject.STATE_PROJECT_SPACE_ARCHIVE);
			completedProjects.add(ProgramCentralConstants.STATE_PROJECT_SPACE_COMPLETE);
			completedProjects.add(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL);
			completedProjects.add(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD);
			for (int i = 0; i < experimentList.size(); i++) {

				Map projectMap = (Map) experimentList.get(i);
				projectId = (String) projectMap.get(ProgramCentralConstants.SELECT_ID);
				String ownerName = (String) projectMap .get(ProgramCentralConstants.SELECT_OWNER);
				String type = (String) projectMap .get(ProgramCentralConstants.SELECT_TYPE);
				String state = (String) projectMap   .get(ProgramCentralConstants.SELECT_CURRENT);
				String visibility = (String) projectMap .get(ProgramCentralConstants.SELECT_ATTRIBUTE_PROJECT_VISIBILITY);
				StringList ownerOrgList = PersonUtil.getOrganizationsForDisplay(context, ownerName, "");
				StringList ownerProjectList = PersonUtil.getProjects(context,ownerName, "");
				if (exList.contains(type) || completedProjects.contains(state)) {
					objectList.addElement(projectId);
				} else if (visibility.equalsIgnoreCase("Company")) {
					if (!ownerOrgList.contains(ownerOrgName)) {
						objectList.addElement(projectId);
					}
				} else if (visibility.equalsIgnoreCase("Member")) {
					if (!(ownerOrgList.contains(ownerOrgName)|| ownerProjectList.contains(ownerProjectName))) {
						objectList.addElement(projectId);
					}
				}
			}



		} catch (Exception ex) {
			throw new MatrixException(ex);
		}
		return objectList;
	}


	/**
	 * Tells for each row whether the task name cell can be edited.
	 * @param context
	 * @param args
	 * @return
	 * @throws MatrixException
	 */
	public StringList isTaskNameCellEditable(Context context,String[] args)
	throws MatrixException {
		long startTime = System.currentTimeMillis();
		StringList slEditable = null;
		try{
			Map mpArgs = (HashMap) JPO.unpackArgs(args);
			MapList mlObjects = (MapList) mpArgs.get("objectList");
			int iSize = mlObjects.size();
			String[] saObjectIds = new String[iSize];
			for (int i = 0; i < iSize; i++) {
				saObjectIds[i] = (String)((Map)mlObjects.get(i)).get("id");
			}
			slEditable = new StringList(iSize);
			BusinessObjectWithSelectList bosList = null;
			invokeFromODTFile = (String)mpArgs.get("invokeFrom");
			if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
				bosList = ProgramCentralUtil.getObjectWithSelectList(context, saObjectIds,
						new StringList(DomainConstants.SELECT_CURRENT), false);
			}else{
				bosList = ProgramCentralUtil.getObjectWithSelectList(context, saObjectIds,
						new StringList(DomainConstants.SELECT_CURRENT));
			}

			String strState = "";
			BusinessObjectWithSelect st;
			for (int i = 0; i < iSize; i++) {
				st = (BusinessObjectWithSelect) bosList.getElement(i);
				strState = (String)st.getSelectData(DomainConstants.SELECT_CURRENT);
				if(ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equals(strState)
						|| ProgramCentralConstants.STATE_PROJECT_SPACE_ARCHIVE.equals(strState)){
					slEditable.add("false");
					
				} else {
							slEditable.add("true");
					
				}
			}
			DebugUtil.debug("Total time taken by isTaskNameCellEditable:"+(System.currentTimeMillis()-startTime));
		}catch(Exception e){
			e.printStackTrace();
		}

		return slEditable;
	}
	
	/**
	 * Checks whether the question assign or unassign command is accessible for the object.
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	
	public boolean isQuestionCommandAccessible(Context context, String[] args) throws Exception{
	  
	    boolean accessCommand = Boolean.TRUE;
	    HashMap programMap = (HashMap) JPO.unpackArgs(args);
	    String projectId = (String)programMap.get("objectId");
	    HashMap settings = (HashMap) programMap.get("SETTINGS");
	    String command = (String)settings.get("CmdName");
	    String SELECT_ASSIGNED_QUESTION = "to["+ RELATIONSHIP_QUESTION+ "]";
	    
	    StringList busSelect = new StringList();
	    busSelect.add(ProgramCentralConstants.SELECT_PROJECT_TYPE);
	    busSelect.add(ProgramCentralConstants.SELECT_PROJECT_STATE);
	    busSelect.add(ProgramCentralConstants.SELECT_PROJECT_ID);
	    busSelect.add(SELECT_ASSIGNED_QUESTION);
	    
	    DomainObject projectObj = DomainObject.newInstance(context,projectId);
	    Map projectDetailsMap = projectObj.getInfo(context, busSelect);
	    
	    String questionId    = (String)projectDetailsMap.get(SELECT_ASSIGNED_QUESTION);
	    String projectType   = (String)projectDetailsMap.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);
	    String projectState  = (String)projectDetailsMap.get(ProgramCentralConstants.SELECT_PROJECT_STATE);
	    String projectIdVar  = (String)projectDetailsMap.get(ProgramCentralConstants.SELECT_PROJECT_ID); 
	    
	    if(DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType)){
	        ProjectTemplate projectTemplate = (ProjectTemplate) DomainObject.newInstance(context, DomainConstants.TYPE_PROJECT_TEMPLATE, "Program");
	        boolean isProjectTemplateOwner = projectTemplate.isOwnerOrCoOwner(context,projectIdVar);
	        
	        
	        if(!isProjectTemplateOwner){
	            return false;
	        }else if("Released".equalsIgnoreCase(projectState) || "Obsolete".equalsIgnoreCase(projectState)){
	            return false;
	        }
	    }
	    
	    if("PMCAssignQuestion".equalsIgnoreCase(command) || "PMCCreateQuestionAndAssign".equalsIgnoreCase(command)){
	        accessCommand = Boolean.valueOf("TRUE");
	    }
	    else if("PMCUnassignQuestion".equals(command)){
	        accessCommand = Boolean.valueOf(questionId);
	    }
	    
	    
	    return accessCommand;
	}
	
	/**
	 * This trigger is used to create ownership for task assignee.
	 * @param context
	 * @param args
	 * @throws Exception
	 */
	public void createOwnershipForTaskAssigneeTrigger(Context context, String [] args)throws Exception
	{
		try {
			String assigneeId = args[0];
			String assigneeName = args[1];
			String taskId = args[2];

			DomainObject  assigneeObj = DomainObject.newInstance(context,assigneeId);
			String assigneeType = assigneeObj.getTypeName(context);
			if(!(DomainConstants.TYPE_GROUP.equalsIgnoreCase(assigneeType) || ProgramCentralConstants.TYPE_GROUP_PROXY.equalsIgnoreCase(assigneeType))){
				if(ProgramCentralUtil.isNotNullString(assigneeName) && !DomainAccess.hasObjectOwnership(context, taskId, null, assigneeName+"_PRJ", "Multiple Ownership For Object"))
					DomainAccess.createObjectOwnership(context, taskId, assigneeId, "Author", "Multiple Ownership For Object");
			}else{
				if(!DomainAccess.hasObjectOwnership(context, taskId, null, assigneeName, "Multiple Ownership For Object"))
					DomainAccess.createObjectOwnershipForUserGroups(context, taskId, assigneeName, "Project Lead", "Multiple Ownership For Object");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This trigger is used to delete ownership for task assignee.
	 * @param context
	 * @param args
	 * @throws Exception
	 */
	public void deleteOwnershipForTaskAssigneeTrigger(Context context, String [] args)throws Exception
	{
		String assigneeId = args[0];
		String assigneeName = args[1];
		String taskId = args[2];
		for(int i = 0; i<args.length;i++){
			System.out.println("args[i]... "+args[i]);
		}
		if(assigneeName.contains("auto")){
			DomainAccess.deleteObjectOwnership(context,taskId, null, assigneeName,"Multiple Ownership For Object");
		} else {
			DomainAccess.deleteObjectOwnership(context,taskId, null, assigneeName +"_PRJ","Multiple Ownership For Object");
		}
	}
	/**
	 * Returns false when the caller asks to hide the weekly efforts column.
	 * @param context
	 * @param args
	 * @return
	 * @throws MatrixException
	 */
	public boolean hideWeeklyEfforts(Context context, String [] args)throws MatrixException{
		boolean hideWeeklyEfforts = true;
		try {

			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			String hideColumn = (String)programMap.get("hideWeeklyEfforts");
			if(null!= hideColumn && "true".equals(hideColumn)){
				hideWeeklyEfforts = false;
			}

		} catch (Exception e) {
			throw new MatrixException(e);
		}
		return hideWeeklyEfforts;
	}


}
