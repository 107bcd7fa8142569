import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;
import com.matrixone.jdom.Element;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.AttributeType;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task {
	protected static String invokeFromODTFile = "";

	/**
	 * Walks the grid two levels below the root and balances "cut" rows against "add" rows. A cut
	 * adds one to the running count and an add takes one away. For example, cut A then add A gives
	 * a count of 0, with A mapped to 0.
	 */
	private Map validateCutPasteOperation(Context context, Element taskRootData) throws FrameworkException{

		Map validCutPasteMap=new HashMap();
		int markupCount = 0;

		// Only grandchildren of taskRootData are inspected. Attributes on the root and on its
		// direct children are ignored.
		List parentNodes = taskRootData.getChildren();
		for (int i = 0; i < parentNodes.size(); i++) {
			Element parentNode = (Element) parentNodes.get(i);
			List childNodes = parentNode.getChildren();
			for (int j = 0; j < childNodes.size(); j++) {
				Element childNode = (Element) childNodes.get(j);

				String markup = childNode.getAttributeValue("markup");
				String objectId = childNode.getAttributeValue("objectId");

				if ("cut".equalsIgnoreCase(markup)) {
					markupCount++;
					if(validCutPasteMap.containsKey(objectId)){
						validCutPasteMap.put(objectId, (Integer)validCutPasteMap.get(objectId) + 1);
					}
					// After a cut, the object's entry is always 1, whether or not the id was
					// already in the map.
					validCutPasteMap.put(objectId, 1);
				} else if ("add".equalsIgnoreCase(markup)) {
					// An add lowers the entry only for ids already recorded by a cut. The running
					// count drops on every add, so a paste with no matching cut makes it negative.
					if(validCutPasteMap.containsKey(objectId)){
						validCutPasteMap.put(objectId, (Integer)validCutPasteMap.get(objectId) - 1);
					}
					markupCount--;
				}
				else {
					// Any other markup, including none, resets the running count to 0. Only the
					// rows after the last such row decide the final value.
					markupCount=0;
				}
			}
		}

		// The result shares the map with the per-object entries under this fixed key. Callers must
		// read it by this exact spelling.
		validCutPasteMap.put("validCutPasteOpeationValue", markupCount );
		return validCutPasteMap;
	}


	 /**
	  * Moves a pasted task and all its subtasks onto the destination's access list. This happens
	  * only when the task has no access list of its own at project level and its inherited list
	  * differs from the destination's.
	  */
	 private void validateTaskPALConnection (Context context, Map projectMap,Map taskMap) throws Exception
	    {
	    	String objectId = (String)taskMap.get(DomainConstants.SELECT_ID);
	    	Task taskBeingPasted= new Task(objectId);
	    	String parentPALOid = (String)projectMap.get(SELECT_PROJECT_ACCESS_LIST_ID_FOR_PROJECT);
	    	String parentPALRelConnectionId = (String)projectMap.get("to[" +RELATIONSHIP_PROJECT_ACCESS_LIST+ "].id");

	    	// The destination may be a project, which holds the list directly, or a task, which
	    	// reaches it through the access key. The project-level select is tried first.
	    	if(ProgramCentralUtil.isNullString(parentPALOid)){
				parentPALOid = (String)projectMap.get(SELECT_PROJECT_ACCESS_LIST_ID_FOR_TASK);
				String parentPALConnectionId = (String)projectMap.get("to["+RELATIONSHIP_PROJECT_ACCESS_KEY+"].id");
	    	}

	    	String taskBeingPastedPALOid = (String)taskMap.get(SELECT_PROJECT_ACCESS_LIST_ID_FOR_PROJECT);
	    	String taskBeingPastedPALRelConnectionId = (String)taskMap.get("to["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].id");
	    	boolean isPALAtTaskLevel = true;

	    	// isPALAtTaskLevel stays true only when the pasted task owns its list through the
	    	// project-level relationship. In that case its connections are left untouched.
	    	if(ProgramCentralUtil.isNullString(taskBeingPastedPALOid)){
	    		taskBeingPastedPALOid = (String)taskMap.get(SELECT_PROJECT_ACCESS_LIST_ID_FOR_TASK);
	    		taskBeingPastedPALRelConnectionId = (String)taskMap.get("to["+RELATIONSHIP_PROJECT_ACCESS_KEY+"].id");
	    		isPALAtTaskLevel = false;
	    	}
	    	if(!parentPALOid.equals(taskBeingPastedPALOid) && !isPALAtTaskLevel)
	    	{
	    		//get all the subtasks of this task
	    		StringList busSelect = new StringList(DomainConstants.SELECT_ID);
	    		busSelect.addElement("to["+RELATIONSHIP_PROJECT_ACCESS_KEY+"].id");
	    		StringList relSelect = new StringList();
	    		// Expands subtasks in the "from" direction only. Level 0 follows every level, so
	    		// the whole subtree is moved.
	    		MapList taskObjectList = taskBeingPasted.getRelatedObjects(context,
	    				DomainConstants.RELATIONSHIP_SUBTASK,
	    				DomainConstants.TYPE_TASK_MANAGEMENT,
	    				busSelect,
	    				relSelect,
	    				false,
	    				true,
	    				(short) 0,
	    				"",
	    				"",
	    				0);

	    		// One extra slot holds the pasted task itself, after all its subtasks. The id
	    		// array and the connection-id array stay index-aligned.
	    		String [] taskBeingPastedIds = new String[taskObjectList.size()+1];
	    		String [] taskBeingPastedPALConnectionIds = new String[taskObjectList.size()+1];

	    		//collect the subtask ids and their PAL connection ids, followed by the task itself
	    		for(int i=0; i<taskObjectList.size(); i++)
	    		{
	    			Map childTask = (Map)taskObjectList.get(i);
	    			taskBeingPastedIds[i] = (String)childTask.get(DomainConstants.SELECT_ID);
	    			taskBeingPastedPALConnectionIds[i] = (String)childTask.get("to["+RELATIONSHIP_PROJECT_ACCESS_KEY+"].id");
	    		}
	    		taskBeingPastedIds[taskObjectList.size()] = objectId;
	    		taskBeingPastedPALConnectionIds[taskObjectList.size()] = taskBeingPastedPALRelConnectionId;

	    		// The old access key connections are removed before the new ones are made, so each
	    		// task ends with a single connection, to the parent list.
	    		DomainRelationship.disconnect(context, taskBeingPastedPALConnectionIds);
	    		//connect the task and its subtasks to the parent PAL
	    		DomainObject projectPAL = new DomainObject(parentPALOid);
	    		DomainRelationship.connect(context, projectPAL,
	    				RELATIONSHIP_PROJECT_ACCESS_KEY, true, taskBeingPastedIds);

	    	}
	    }

	@ProgramCallable
	public MapList getWBSProjectTemplateSubtasks(Context context , String[] args ) throws Exception {
		HashMap programMap         = (HashMap) JPO.unpackArgs(args);
		String strProjectId        = (String)programMap.get("objectId");
		String strExpandLevel      = (String) programMap.get("expandLevel");
		// This static field is overwritten on every call. getWBSTasks reads it to choose its
		// branch.
		invokeFromODTFile			= (String)programMap.get("invokeFrom");
		short expandLevel          = ProgramCentralUtil.getExpandLevel(strExpandLevel);
		StringList selectStmts     = new StringList();
		MapList resultMapList = new MapList();
		Map taskInfoMap   = null;
		try {
			// Getting WBS Tasks from the Project
			MapList taskList = getWBSTasks(context, strProjectId,DomainConstants.RELATIONSHIP_SUBTASK, expandLevel);

			//add editable column value in the task Map to enable them.
			Iterator taskItr = taskList.iterator();
			while(taskItr.hasNext()){
				taskInfoMap = (Map)taskItr.next();
				taskInfoMap.put("RowEditable", "show");
				taskInfoMap.put("direction", "from");
				resultMapList.add(taskInfoMap);			
			}
			
			// This flag map is appended after every task row. The last entry of the result is
			// therefore not a task.
			HashMap paramMap = new HashMap();
			paramMap.put("expandMultiLevelsJPO", "true");
			resultMapList.add(paramMap);


		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		return resultMapList;
	}


	/**
	 * In "TestCase" mode the tasks are found by expanding relPattern. Otherwise they come from the
	 * project's access list, plus deleted subtasks when relPattern names that relationship.
	 */
	protected MapList getWBSTasks(Context context , String strProjectId ,String relPattern, short expandLevel) throws Exception
	{
		long start = System.currentTimeMillis();
		Map taskInfoMap = null;
		MapList resultMapList = new MapList();

		try{
			ProjectSpace projectSpace = new ProjectSpace(strProjectId);
			StringList objectSelects = new StringList(5);
			objectSelects.addElement(DomainObject.SELECT_ID);
			objectSelects.addElement(DomainObject.SELECT_NAME);
			objectSelects.addElement("physicalid");
			// The name select is added a second time on this path only.
			if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
				objectSelects.addElement(DomainConstants.SELECT_NAME);
				StringList relSelect = new StringList(2);
				relSelect.addElement("id[connection]");
				relSelect.addElement("level");


				MapList childrenTasks = projectSpace.getRelatedObjects(context,
						relPattern, 
						ProgramCentralConstants.TYPE_PROJECT_MANAGEMENT, 
						new StringList(DomainConstants.SELECT_ID), 
						relSelect, 
						false, 
						true, 
						expandLevel, 
						null, 
						null, 
						0);

				int size = childrenTasks.size();
				String [] taskIds = new String[size];
				Map tempMap = null;
				
				for(int i = 0; i < size; i++)
				{
					tempMap = (Map)childrenTasks.get(i);
					taskIds[i] = (String)tempMap.get(DomainConstants.SELECT_ID);

				}			

				// The bulk fetch is merged with the expand result by position. This relies on rows
				// coming back in the same order as taskIds.
				BusinessObjectWithSelectList projectTaskWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, taskIds, objectSelects, false);

				resultMapList  = FrameworkUtil.toMapList(projectTaskWithSelectList);
				for(int i=0; i<size; i++)
				{
					taskInfoMap = (Map)resultMapList.get(i);
					// Carries the connection id and level from the expand onto the fetched row.
					tempMap = (Map)childrenTasks.get(i); // add connection id and level
					taskInfoMap.putAll(tempMap);
					taskInfoMap.put("hasChildren",taskInfoMap.get(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK));
					taskInfoMap.put("direction", "from");

				}
			}
			else{
				resultMapList = projectSpace.getObjectListFromPAL(context,
						objectSelects,
						expandLevel);

				// Deleted subtasks are appended after the access-list rows, not interleaved with
				// them.
				if(relPattern != null && relPattern.contains(DomainConstants.RELATIONSHIP_DELETED_SUBTASK) )
				{
					StringList tobeDeletedSelect=new StringList(2);
					tobeDeletedSelect.addElement("id[connection]");
					tobeDeletedSelect.addElement("level");

					MapList tobeDeletedList = projectSpace.getRelatedObjects(context,
							DomainConstants.RELATIONSHIP_DELETED_SUBTASK, 
							ProgramCentralConstants.TYPE_PROJECT_MANAGEMENT, 
							objectSelects, 
							tobeDeletedSelect, 
							false, 
							true, 
							expandLevel, 
							null, 
							null, 
							0);

					int size = tobeDeletedList.size();
					for(int i = 0; i < size; i++)
					{
						taskInfoMap = (Map)tobeDeletedList.get(i);
						String isSummary = (String)taskInfoMap.get(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);
						taskInfoMap.put("direction", "from");
						resultMapList.add(taskInfoMap);
					}

				}
			}

		} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// the list built so far is returned even when the expand fails
			long end = System.currentTimeMillis();
			DebugUtil.debug("Total time taken by expand program(getWBSTasks)::" + (end-start) + "ms");
			return resultMapList;
		}
	}


	/**
	 * Returns HTML for the task's calendar field. Outside "view" and "edit" modes it returns an
	 * empty string.
	 */
	public String getCalendarName(Context context,String[] args) throws Exception
	{
		String returnStr    = "";

		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");

		HashMap programMap  = (HashMap) JPO.unpackArgs(args);
		HashMap paramMap    = (HashMap) programMap.get("paramMap");
		HashMap settings    = (HashMap) programMap.get("requestMap");

		String objectId    = (String)paramMap.get("objectId");
		// This local variable shadows the static field. Only this request's "invokeFrom" value
		// decides the fetch below.
		String invokeFromODTFile = (String)paramMap.get("invokeFrom");
		String revertLink = "";
		String editLink = "";
		String mode        = (String) settings.get("mode");
		StringList busObjSelectList = new StringList();
		busObjSelectList.add(ProgramCentralConstants.SELECT_CALENDAR_ID);
		busObjSelectList.add("from[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "].to.name");
		busObjSelectList.add(DomainConstants.SELECT_CURRENT);

		BusinessObjectWithSelectList busWithSelectList = null;
		if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
			busWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context,new String[] {objectId}, busObjSelectList, true);
		}
		else{
			busWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context,new String[] {objectId}, busObjSelectList);
		}
		String strClearMSG                  = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
										"emxProgramCentral.Common.Clear", context.getSession().getLanguage());

		// Exactly one id is requested, so only the first row is read.
		BusinessObjectWithSelect busObj = (BusinessObjectWithSelect)busWithSelectList.getElement(0);
		String currentState = busObj.getSelectData(DomainConstants.SELECT_CURRENT);
		String selectCalName= busObj.getSelectData("from[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "].to.name");
		String selectCalId= busObj.getSelectData(ProgramCentralConstants.SELECT_CALENDAR_ID);

		// Tasks in Review or Complete get the read-only display even in edit mode.
		boolean isDisabled = false;
		if ((ProgramCentralConstants.STATE_PROJECT_TASK_REVIEW.equalsIgnoreCase(currentState))
				|| (ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(currentState))) {
			isDisabled = true;
		}
		if("view".equals(mode) ||("edit".equals(mode) && isDisabled))
		{
			// A blank calendar id yields an empty string rather than an icon.
			if (selectCalId == null || "".equals(selectCalId.trim()))
			{
				returnStr = "";
			}
			else {
				DomainObject dobj = DomainObject.newInstance(context, selectCalId);
				String type = dobj.getInfo(context, DomainObject.SELECT_TYPE);
				String typeAlias = FrameworkUtil.getAliasForAdmin(context, "Type", type, true);
				String typeIconFile = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon." + typeAlias);
				returnStr = "<img src=\"../common/images/" + typeIconFile + "\" border=\"0\" title ='" + XSSUtil.encodeForHTML(context, selectCalName) + "'/>" + XSSUtil.encodeForHTML(context, selectCalName);
			}
		}
		else if("edit".equals(mode))
		{
			// The hidden field name "hideCalendar" is the request key that updateCalendar reads.
			// The visible box is read-only and filled by the chooser or emptied by the clear link.
			returnStr = "<input type=\"textbox\" readonly=\"true\" value=\"" + XSSUtil.encodeForHTML(context, selectCalName) + "\" name=\"calendar\">"
					+ "<input type=\"hidden\" value=\"" + XSSUtil.encodeForHTML(context, selectCalId) + "\" name=\"hideCalendar\">"
					+ "<input " +"type=\"button\" name=\"btnCalendar\" "
					+ "size=\"200\" value=\"...\" "
					+ "onClick=\"javascript:showChooser('../common/emxFullSearch.jsp?field=TYPES=type_WorkCalendar:CURRENT=state_Active"
					+ "&table=PMCTaskCalendarSearchTable"
					+ "&selection=single"
					+ "&submitURL=../programcentral/FullSearchUtil.jsp?mode=chooser"
					+ "&chooserType=CalendarChooser&fieldNameActual=hideCalendar"
					+ "&fieldNameDisplay=calendar"
					+ "&HelpMarker=emxhelpfullsearch&sortColumnName=ProjectCalendar"
					+ "&sortDirection=descending&objectId="+XSSUtil.encodeForURL(context, objectId)+"')\">";

			returnStr = returnStr + "<a name=\"ancClear\" class=\"dialogClear\" onclick=\"document.editDataForm.calendar.value='',document.editDataForm.hideCalendar.value=''\">"
					+ "<emxUtil:i18n localize=\"i18nId\">" + strClearMSG + "</emxUtil:i18n></a>";

		}
		return returnStr;
	}



	/**
	 * Always returns true. A calendar that differs from the owner's calendar raises a notice but
	 * does not stop the update.
	 */
	public boolean updateCalendar(Context context, String[] args) throws Exception
	{
		String calendarMisMatchMainTask = 	EnoviaResourceBundle.getProperty(context,
                "ProgramCentral",
                "emxProgramCentral.Common.CalendarMismatchWarning",
                context.getSession().getLanguage());

		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");

		HashMap programMap  = (HashMap) JPO.unpackArgs(args);
		HashMap paramMap    = (HashMap) programMap.get("paramMap");
		HashMap settings    = (HashMap) programMap.get("requestMap");

		// Only the first submitted value is used. A missing or empty array means no calendar.
		String[] strNewCalId =  (String[])settings .get("hideCalendar");
		String newCalId = "";
		if (strNewCalId != null && strNewCalId.length >0){
			newCalId = strNewCalId[0];
		}
		task.setId((String)paramMap.get("objectId"));
		String ownerCalendar = task.getOwnerCalendar(context);
		if (ownerCalendar != null && !"".equals(ownerCalendar) && newCalId != null && !"".equals(newCalId) && !ownerCalendar.equals(newCalId)){
			emxContextUtilBase_mxJPO.mqlNotice(context, calendarMisMatchMainTask );
		}

		String oldCalId  = task.getInfo(context, "from[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "].to.id");

		// When the calendar is unchanged, or both old and new are blank, nothing is written and no
		// rollup runs.
		if((ProgramCentralUtil.isNotNullString(oldCalId) && oldCalId.equals(newCalId) )
				 || (ProgramCentralUtil.isNullString(oldCalId) &&  ProgramCentralUtil.isNullString(newCalId))) {
			return true;
		}
		// The existing calendar is always removed first. A new one is added only when a non-blank
		// id was submitted.
		task.removeCalendar(context);

		if(newCalId != null && !"".equals(newCalId.trim())){
			task.addCalendar(context, newCalId);
		}

		// Dates are rolled up only when the project schedule is "Auto" or unset.
		String projectScheduleDateType = task.getProjectSchedule(context);
		if(ProgramCentralUtil.isNullString(projectScheduleDateType)||"Auto".equalsIgnoreCase(projectScheduleDateType)){
			task.rollupAndSave(context);
		}
		return true;
	}


	/**
	 * This method will return the calculated Constraint correctly based on project schedule from
 * and Default constraint; in edit mode it returns a select list of the constraint types.
	 * @param context
	 *            the eMatrix <code>Context</code> object
	 * @param args
	 *            holds the packed paramMap and requestMap
	 * @return String
	 * @throws Exception
	 *             if the operation fails
	 */
	public String getDefaultTaskConstraints(Context context, String[] args) throws Exception
	{
		String returnStr = "";
		try {
			HashMap programMap     = (HashMap)JPO.unpackArgs(args);
			String userLocale        = context.getSession().getLanguage();;
			AttributeType att = new AttributeType(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE);
			// The attribute's range choices are read once, before the object is queried. They
			// become the options in edit mode.
			att.open(context);
			StringList attrRangeList = att.getChoices(context);
			att.close(context);
			String searchStrProjectFrom = "attribute[" + ATTRIBUTE_PROJECT_SCHEDULE_FROM + "]";
			String searchStrDefaultConstraint = "attribute[" + ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE + "]";
			Map paramMap    = (Map) programMap.get("paramMap");
			Map requestMap = (Map) programMap.get("requestMap");
			String mode        = (String) requestMap.get("mode");
			String objectId     = (String) paramMap.get("objectId");

			String output = "";
			String tempTypeNLS = "";
			DomainObject dtObj = DomainObject.newInstance(context, objectId);
			String strDefaultTaskConsType = dtObj.getInfo(context, searchStrDefaultConstraint);
			String strProjectScheduleFrom = dtObj.getInfo(context, searchStrProjectFrom);
			// With no stored constraint, a task scheduled from "Project Start Date" shows "As Soon
			// As Possible". Any other schedule value shows "As Late As Possible".
			if (strDefaultTaskConsType.equals("")) {
				if("Project Start Date".equals(strProjectScheduleFrom)){
					returnStr = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, "As Soon As Possible", userLocale);
				}
				else{
					returnStr = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, "As Late As Possible", userLocale);
				}
			} else {
				returnStr = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, strDefaultTaskConsType, userLocale);
			}

			// In edit mode the localized display value is replaced by a select over every range
			// choice. The option values carry the range value and the labels carry its localized
			// text.
			if("edit".equals(mode))
			{
				StringList actualValueList = new StringList();
				StringList displayRealValueList = new StringList();
				String htmlObj = "<select  id = \""+ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE+"\" name=\""+ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE+"\">";
				for(int j = 0; j < attrRangeList.size(); j++) {
					String selOption = (String) attrRangeList.get(j);
					String encodedSelOption = XSSUtil.encodeForHTML(context,(String) attrRangeList.get(j));;
					tempTypeNLS = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, selOption, userLocale);
					if (strDefaultTaskConsType.equals(encodedSelOption)) {
						htmlObj += "<option selected='true' value=\"" + XSSUtil.encodeForHTML(context,encodedSelOption) + "\">" + XSSUtil.encodeForHTML(context,tempTypeNLS) + "</option>";
					} else {
						htmlObj += "<option value=\"" + XSSUtil.encodeForHTML(context,encodedSelOption) + "\">" +XSSUtil.encodeForHTML(context, tempTypeNLS) + "</option>";
					}
				}
				htmlObj += "</select>";
				returnStr = htmlObj;
		   }
		} catch (Exception e) {
			// Failures are not rethrown. The value built so far is returned, which may be an empty
			// string.
			e.printStackTrace();
		}
		return returnStr;

	}





}
