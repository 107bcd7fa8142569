import com.matrixone.apps.common.DependencyRelationship;
import com.matrixone.apps.common.WorkCalendar;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.domain.util.mxType;
import com.matrixone.apps.framework.ui.UITable;
import com.matrixone.apps.program.DurationKeyword;
import com.matrixone.apps.program.DurationKeywords;
import com.matrixone.apps.program.DurationKeywordsUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.Unit;
import matrix.db.UnitList;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task {
	private static final String SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD = "attribute["
			+ DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD + "]";

	/**
   	 * Gets the list of columns for the PMC wbs planning view table.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed request map
     * @returns MapList containing the columns for a table
     * @throws FrameworkException if the operation fails
     */
    public static MapList getPMCWBSPlanningViewTable(Context context, String[] args)	throws FrameworkException {

    	MapList columns = new MapList();
    	MapList excludeFilterColumnsList = new MapList();

    	try {
    		HashMap programMap = new HashMap();
    		HashMap requestMap = new HashMap();
    		programMap = (HashMap) JPO.unpackArgs(args);
    		requestMap = (HashMap) programMap.get("requestMap");

    		String objectId = (String) requestMap.get("objectId");
    		// Float data is kept on the project's PAL object. Its "Last Modified" value is shown
    		// in the float columns' group header.
    		BusinessObjectWithSelect projectSelectObject = (BusinessObjectWithSelect) ProgramCentralUtil.getObjectWithSelectList(context, new String[] {objectId}, new StringList(ProgramCentralConstants.SELECT_PAL_OBJECTID_FROM_PROJECT), true).getElement(0);
    		Map mapForlastModifiedDate = ProjectSpace.getProjectFloatFromPAL(context, projectSelectObject.getSelectData(ProgramCentralConstants.SELECT_PAL_OBJECTID_FROM_PROJECT));

    		String lastModifiedDate = (String) mapForlastModifiedDate.get("Last Modified");

    		Locale requestLocale = (Locale)requestMap.get("localeObj");
	        String tempTimeZone  = (String)requestMap.get("timeZone");
	        double timezone = Task.parseToDouble((String)tempTimeZone);
			int iFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
			DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(iFormat, iFormat, requestLocale);
			String strLastModifiedDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, lastModifiedDate, true, iFormat, timezone, requestLocale);

    		UITable uitable = new UITable();
    		columns = uitable.getColumns(context, "PMCWBSViewTable", null);

    		String strLanguage = context.getSession().getLanguage();
    		String excludeColumns = "";
    		StringList excludeColumnsStringList = new StringList();
    		// The exclude list is read with Locale.US, so the configured names match the fixed
    		// column names whatever the session language. "Delivarable" and "CriticalTask" are
    		// always excluded in addition.
    		excludeColumns = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.TaskConstriant.WBSPlanningView.ExcludeColumns", Locale.US);
    		String floatDisplay = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.Schedule.Float",strLanguage);
    		String lastUpdated = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.Schedule.Float.Updated",strLanguage);
    		excludeColumnsStringList = FrameworkUtil.splitString(excludeColumns, ",");
    		excludeColumnsStringList.add("Delivarable");
    		excludeColumnsStringList.add("CriticalTask");
    		for (Iterator iterator = columns.iterator(); iterator.hasNext();) {
    			Map map = (Map) iterator.next();
    			String columnName = (String) map.get("name");
    			String calendarName = "";
    			String strlang = context.getSession().getLanguage();
    			String strConstraintsColum = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.TaskConstriant.WBSPlanningView.ConstraintsColumns",strLanguage);
    			if(strConstraintsColum.equals(columnName)){
	    			Map columnSettingsMap = (Map) map.get("settings");
		    		columnSettingsMap.put("Column Type", "program");
		    		columnSettingsMap.put("Printer Friendly", "true");
		    		map.put("settings", columnSettingsMap);
    			}else if("TotalFloat".equalsIgnoreCase(columnName)||"FreeFloat".equalsIgnoreCase(columnName) || "OverallCriticalTask".equalsIgnoreCase(columnName)){
        			Map columnSettingsMap = (Map) map.get("settings");
	        		// The header reads "<Float> (<Updated> : <date> )", with the date shown in the
	        		// request's time zone and locale.
	        		columnSettingsMap.put("Group Header", floatDisplay+" ("+lastUpdated+" : "+strLastModifiedDate+" )");
	        		map.put("settings", columnSettingsMap);
    			}

    			// Excluded columns still had their settings changed above, but only the remaining
    			// columns are returned.
    			if(!excludeColumnsStringList.contains(columnName)) {
    				excludeFilterColumnsList.add(map);
    			}
    		}
    	} catch (Exception exp) {
			exp.printStackTrace();
		}

    	return excludeFilterColumnsList;
    }

    /**
	 * 	On modifying estimated duration, we should remove the Estimated Duration Keyword
	 **/
    public int triggerModifyDurationKeyword(Context context, String[] args)
	throws MatrixException {

		// When this RPE flag is "true" the trigger does nothing. Returning 0 lets the event
		// continue.
		if(("true").equalsIgnoreCase(PropertyUtil.getGlobalRPEValue(context,"IGNORE_CREATE_TRIGGER"))){
			return 0;
		}

    	String SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD = "attribute["
				+ DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD
				+ "]";

    	String SELECT_ATTRIBUTE_ESTIMATED_DURATION_INPUTUNIT = "attribute["
			+ DomainConstants.ATTRIBUTE_TASK_ESTIMATED_DURATION
			+ "].inputunit";
		StringList slSelects = new StringList(2);
		slSelects.add(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);
		slSelects.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);

		// args[0] is the id of the task that fired the trigger.
		String taskId = args[0];

		try {
			setId(taskId);
			Map taskDetailMap = getInfo(context, slSelects);
			String strDurationKeyword = (String)taskDetailMap.get(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);

			String isTaskManagement = (String)taskDetailMap.get(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
			// Only task management objects that carry a keyword go on. An empty value and the
			// literal "null" both count as no keyword.
			if ("TRUE".equalsIgnoreCase(isTaskManagement) && null != strDurationKeyword
					&& !"".equals(strDurationKeyword) && !"null".equals(strDurationKeyword)) {

				// Reuses the select list for the second fetch of the duration and its input unit.
				slSelects.clear();
				slSelects.add(SELECT_TASK_ESTIMATED_DURATION);
				slSelects.add(SELECT_ATTRIBUTE_ESTIMATED_DURATION_INPUTUNIT);
				taskDetailMap = getInfo(context, slSelects);

				String strDuration = (String) taskDetailMap.get(SELECT_TASK_ESTIMATED_DURATION);
				String strInputUnit = (String) taskDetailMap.get(SELECT_ATTRIBUTE_ESTIMATED_DURATION_INPUTUNIT);

				Unit inputUnit = null;
				Unit objUnit = null;
				UnitList uList = new UnitList();
				uList = emxDurationKeywordsBase_mxJPO.getUnitList(context,DomainConstants.ATTRIBUTE_TASK_ESTIMATED_DURATION);
				Map objUnitMap = new HashMap();
				if (uList.size() > 0) {
					for (int i = 0; i < uList.size(); i++) {
						Unit obj = (Unit) uList.get(i);
						objUnitMap.put(obj.getName(), obj);
					}
				}

				// If the stored input unit is not among the attribute's units, the keyword is left
				// unchanged.
				objUnit = (Unit) objUnitMap.get(strInputUnit);
				if(objUnit!=null){

					String projectId = getProjectId(context);
					DurationKeywords durationKeywords = new DurationKeywords(context, projectId);
					DurationKeyword[] newDurationKeywords = durationKeywords.getDurationKeywords(context, "name", strDurationKeyword);

					double curDurationVal = 0;
					String strCurDurationUnit = "";
					// Takes the stored duration in the task's input unit, so that both the number
					// and the unit name can be compared with the keyword's duration and unit.
					String strDurInputStleUom = (String)(objUnit.denormalize(strDuration));
					curDurationVal=Task.parseToDouble(strDurInputStleUom);
					strCurDurationUnit = (String)(objUnit.getName());
					// Only the first keyword with the given name is compared.
					if(newDurationKeywords!=null && newDurationKeywords.length>0){
						double newDurationVal = newDurationKeywords[0].getDuration();
						String newDurationUnit = newDurationKeywords[0].getUnit();

						// The keyword is kept only when both the value and the unit equal those of
						// the first matching keyword. Any difference in either one clears it.
						if(newDurationVal!=curDurationVal){
							setAttributeValue(context,DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD,"");
						} else {
							if(!newDurationUnit.equals(strCurDurationUnit)){
								setAttributeValue(context,DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD,"");
							}
						}

					}
				}
			}
		}catch (Exception e) {
			// Any failure is rethrown as MatrixException so that it reaches the trigger's caller.
			throw new MatrixException(e);
		}
		return 0;
	}

	/**
	 * 	it would return a StringList which contains the all duration keywords with durations, units and in drop downs
	 **/
	public StringList getTaskDependancyDurationKeyword(Context context, String[] args)
		throws Exception {
		StringList slReturn = new StringList();
        StringList slcbVals = new StringList();
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		Map paramList  = (Map)programMap.get("paramList");
		String parentTaskId = (String)paramList.get("objectId");
		String taskId =  parentTaskId;
		setId(parentTaskId);
		// Task management objects use the project's keywords. Any other object uses its own id.
		if(isKindOf(context, DomainConstants.TYPE_TASK_MANAGEMENT)){
			taskId =  getProjectId(context);
		}

		DurationKeyword[] newDurationKeywords = DurationKeywordsUtil.getDurationKeywordsValueForDependancy(context, taskId);

		MapList objectList = (MapList)programMap.get("objectList");
		String languageStr = (String)paramList.get("languageStr");
		Iterator objectListItr = objectList.iterator();

		StringBuffer sbFS = new StringBuffer();
		boolean bFirstIter = true;

		while(objectListItr.hasNext())
		{
			Map mapRow = (Map) objectListItr.next();

	        String dependantId = XSSUtil.encodeForHTML(context, (String)mapRow.get("id"));
			StringBuffer sbFSCon = new StringBuffer();

			// The script functions are emitted only into the first row's cell, so the table
			// defines them once.
			if(bFirstIter){
				sbFSCon.append("<script>");
				sbFSCon.append("function populateDurationUnit(checkBoxValue){");
				sbFSCon.append("var durationKeyword = \"durationKeyword_\"+checkBoxValue;");
				sbFSCon.append("var lag = \"lag_\"+checkBoxValue;");
				sbFSCon.append("var unit = \"unit_\"+checkBoxValue;");
				sbFSCon.append("var durationKeywordVal = XSSUtil.encodeForJavaScript(context, document.getElementById(durationKeyword).value);");
				sbFSCon.append("if(durationKeywordVal!=\"NotSelected\"){");
				sbFSCon.append("var temp = new Array();");
				sbFSCon.append("temp = durationKeywordVal.split('|');");
				sbFSCon.append("document.getElementById(lag).value = temp[1];");
				sbFSCon.append("document.getElementById(unit).value = temp[2];");
				sbFSCon.append("}else {document.getElementById(lag).value = \"\"; } }");
				sbFSCon.append("function checkDurationKeyword(checkBoxValue){");
				sbFSCon.append("var durationKeyword = \"durationKeyword_\"+checkBoxValue;");
				sbFSCon.append("var lag = \"lag_\"+checkBoxValue;");
				sbFSCon.append("var unit = \"unit_\"+checkBoxValue;");
				sbFSCon.append("var durationKeywordVal =  XSSUtil.encodeForJavaScript(context, document.getElementById(durationKeyword).value);");
				sbFSCon.append("if(durationKeywordVal!=\"NotSelected\"){");
				sbFSCon.append("var temp = new Array();");
				sbFSCon.append("temp = durationKeywordVal.split('|');");
				sbFSCon.append("if(!(document.getElementById(lag).value==temp[1]) {");
				sbFSCon.append("if(document.getElementById(unit).value==temp[2]) ");
				sbFSCon.append("{ document.getElementById(durationKeyword).value=\"NotSelected\";");
				sbFSCon.append("}");
				sbFSCon.append("}");
				sbFSCon.append("}");
				sbFSCon.append("}");
				sbFSCon.append("</script>");
			}

			String strDurationKeyword = (String)mapRow.get(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);
			// Each select's name and id carry the row id. The script builds "lag_" and "unit_" ids
			// from the same id to find that row's fields.
			sbFSCon.append("<select").append(" name=\"").append("durationKeyword_").append(dependantId).append("\" id=\"").append("durationKeyword_").append(dependantId).append("\" onchange=\"populateDurationUnit('"+ dependantId + "');\">");
			// "NotSelected" is the blank choice, and the script tests for it before filling the
			// lag.
			sbFSCon.append("<option value=\"NotSelected\">").append("</option>");
			if(newDurationKeywords!=null)
			{
				for(int i=0;i<newDurationKeywords.length;i++)
				{
					DurationKeyword durationKeywordForDependancy = newDurationKeywords[i];
					sbFSCon.append("<option ");
					// The option value is "name|duration|unit". The page script splits it on '|'
					// and uses index 1 as the lag and index 2 as the unit. For example,
					// "Week|5.0|d" gives a lag of 5.0 and a unit of d.
					sbFSCon.append("value=\"").append(XSSUtil.encodeForHTML(context, durationKeywordForDependancy.getName()+"|"+durationKeywordForDependancy.getDuration()+"|"+durationKeywordForDependancy.getUnit())).append("\"");
					// Preselects the keyword currently stored on the row.
					sbFSCon.append(durationKeywordForDependancy.getName().equals(strDurationKeyword)?" selected=\'selected\'":"");
					sbFSCon.append(">");
					sbFSCon.append(XSSUtil.encodeForHTML(context,durationKeywordForDependancy.getName()));
					sbFSCon.append("</option>");
				}
			}
			sbFSCon.append("</select>");
	    	slReturn.add(sbFSCon.toString());
	    	bFirstIter = false;

		}
		return slReturn;
	}

	/**
	 * 	it checks current duration keyword value with lag time values
	 **/
	 public void checkDurationKeyword(Context context, Map newValMap, String taskId)
		throws FrameworkException {
		 try {
			 setId(taskId);
			 String objectId = taskId;
			 //Initialization
			 double NewLagDuration = 0;
			 String strNewLagUOM = "";

			 String strNewDurationKeyword = (String) newValMap.get(DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);
			 if (null != strNewDurationKeyword && !"".equals(strNewDurationKeyword) && !"null".equals(strNewDurationKeyword)) {
				 String strNewLag = (String)newValMap.get(DependencyRelationship.ATTRIBUTE_LAG_TIME);

				 try {
					 // The lag is read as "<value> <unit>", split at the first space. The unit
					 // substring starts at the space itself. With no space, indexOf gives -1 and
					 // substring throws StringIndexOutOfBoundsException, which is not caught here
					 // and ends up in the outer FrameworkException.
					 int indexOfSpace = strNewLag.indexOf(" ");
					 String strLagVal = strNewLag.substring(0, indexOfSpace);
					 NewLagDuration = Task.parseToDouble(strLagVal);
					 strNewLagUOM = strNewLag.substring(indexOfSpace, strNewLag.length());
				 } catch (NumberFormatException e) {
					 // Only a NumberFormatException from the value lands here. The lag then counts
					 // as 0 and the unit stays empty.
					 NewLagDuration = 0;
				 }

				 if(isKindOf(context, DomainConstants.TYPE_TASK_MANAGEMENT)){
					 objectId =  getProjectId(context);
				 }

				 DurationKeywords durationKeywords = new DurationKeywords(context, objectId);
				 DurationKeyword[] newDurationKeywords = durationKeywords.getDurationKeywords(context, "name", strNewDurationKeyword);
				 // Only null is checked here, and the first matching keyword decides.
				 if(newDurationKeywords!=null){
					 double newDurationVal = (newDurationKeywords[0]).getDuration();
					 String newDurationUnit = (newDurationKeywords[0]).getUnit();

					 if(newDurationVal!=NewLagDuration){
						 newValMap.put(DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD, "");
					 } else {
						 if(!newDurationUnit.equals(strNewLagUOM)){
							 newValMap.put(DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD, "");
						 }
					 }
				 }
			 }
		} catch (Exception e) {
			throw new FrameworkException(e);
		}

	}

	/**
	 * True when either the task or its project has a non-empty value for the keyword values
	 * attribute.
	 */
	public boolean isWBSDurationKeywordExists(Context context,
			String args[]) throws Exception {
		HashMap paramMap = (HashMap) JPO.unpackArgs(args);
		String taskId = (String) paramMap.get("objectId");
		setId(taskId);
		boolean bIsDurationKeywordExists = false;

		String SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES = PropertyUtil.getSchemaProperty("attribute_EstimatedDurationKeywordValues");
		String SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES_WITH_ATTR = "attribute[" + SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES + "]";
		String strProjectDurationKeyword = ProgramCentralConstants.SELECT_PROJECT_OBJECT +"."+ SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES_WITH_ATTR;

		StringList slSelectStmt = new StringList(2);
		slSelectStmt.add(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES_WITH_ATTR);
		slSelectStmt.add(strProjectDurationKeyword);

		Map taskMap = getInfo(context, slSelectStmt);
		String strTaskDurationKeyword = (String) taskMap.get(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES_WITH_ATTR);
		String strProjectDurationKeywords = (String) taskMap.get(strProjectDurationKeyword);

		if(ProgramCentralUtil.isNotNullString(strTaskDurationKeyword)||ProgramCentralUtil.isNotNullString(strProjectDurationKeywords)){
			bIsDurationKeywordExists = true;
		}

		return bIsDurationKeywordExists;
	}

	/**
	 * Id of the project this task belongs to, read through getProject.
	 */
	private String getProjectId(Context context) throws FrameworkException {
		StringList slSelectStmts = new StringList(1);
		slSelectStmts.add("id");
		Map mapProject = getProject(context, slSelectStmts);
		return (String) mapProject.get("id");
	}

	/**
	 * True only when an objectId is given and at least one dependency keyword exists for it.
	 */
	public boolean isDependencyDurationKeywordExists(Context context,
			String args[]) throws Exception {
		HashMap paramMap = (HashMap) JPO.unpackArgs(args);
		boolean bIsDurationKeywordExists = false;
		String taskId = (String) paramMap.get("objectId");
		if(!ProgramCentralUtil.isNullString(taskId)){
			setId(taskId);
			DurationKeyword[] durationKeywords = DurationKeywordsUtil.getDurationKeywordsValueForDependancy(context, taskId);
			if(null!=durationKeywords && durationKeywords.length>0){
				bIsDurationKeywordExists = true;
			}
		}
		return bIsDurationKeywordExists;
	}


	/**
	 * A separate Task is built for the lookup, so this object's id is not changed.
	 */
	public String getTaskCalendar(Context context, String taskId) throws FrameworkException {
		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
		task.setId(taskId);
		return task.getTaskCalendar(context);
	}

	public String getOwnerCalendar(Context context, String taskId) throws FrameworkException {
		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
		task.setId(taskId);
		return task.getOwnerCalendar(context);
	}

	public String getProjectCalendar(Context context, String taskId) throws FrameworkException {
		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
		task.setId(taskId);
		return task.getProjectCalendar(context);
	}

	@com.matrixone.apps.framework.ui.ProgramCallable
	public Map getNonWorkingDays(
			Context context, String args[]) throws Exception {
		Map mapNonWorkingDays = new HashMap();
		String strCalendarId = "";
    	try {
	    	HashMap programMap = (HashMap) JPO.unpackArgs(args);
	    	HashMap requestMap  = (HashMap) programMap.get("requestMap");
			String taskId = (String) requestMap.get("objectId");
			String sCalStartDate = (String) requestMap.get("calStDate");
			String sCalEndDate = (String) requestMap.get("calLastDate");
			Calendar calendar = GregorianCalendar.getInstance();
			String pmcNonWorkingDayIdentifier = "NON-WORKING";

			Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"Program");
			task.setId(taskId);
			//Scheduling calendar of the task
			WorkCalendar workCalendar = task.getSchedulingCalendar(context);

	        Locale requestLocale = (Locale) requestMap.get("localeObj");
	        String tempTimeZone = (String) requestMap.get("timeZone");
	        double dblTimeZone = Task.parseToDouble(tempTimeZone);

			int iFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
			DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(iFormat, iFormat, requestLocale);

			// The client date string is converted to input format with the client offset, then
			// back to display format. The DateFormat built from the same style and locale can then
			// parse it.
			Date requestStartDate = dateTimeFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context, sCalStartDate, dblTimeZone, requestLocale), true, iFormat, dblTimeZone, requestLocale));
            Date requestFinishDate = dateTimeFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context, sCalEndDate, dblTimeZone, requestLocale), true, iFormat, dblTimeZone, requestLocale));

            try {
				  // The identifier is read in English under the pushed user context, so the marker
				  // does not depend on the user's language. The finally block restores the context
				  // even on failure.
				  ProgramCentralUtil.pushUserContext(context);
				  pmcNonWorkingDayIdentifier = ProgramCentralUtil.getPMCI18nString(context,"emxProgramCentral.NonWorkingDay.identifier", "en");
			} finally {
				ProgramCentralUtil.popUserContext(context);
			}

			Map mapNonWorkingDay = new HashMap();

			//Without a scheduling calendar, Saturdays and Sundays are the non-working days
			if (workCalendar == null)
			{
				Date dStart = requestStartDate;
				calendar.setTime(dStart);
				// Walks one day at a time from the start date. The finish date is excluded because
				// after() is strict, and if start is not before finish the map stays empty. Keys
				// keep the start's time of day: from Monday 09:00 to the next Monday 09:00, seven
				// days are checked and Saturday 09:00 and Sunday 09:00 are added.
				while(requestFinishDate.after(dStart))
				{
					int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
						if(dayOfWeek==Calendar.SATURDAY || dayOfWeek==Calendar.SUNDAY)
						{
							mapNonWorkingDay.put(dStart, pmcNonWorkingDayIdentifier);
						}

					calendar.add(Calendar.DAY_OF_YEAR, 1);
					dStart = calendar.getTime();
				}

			}
			else
			{
				try {
					ProgramCentralUtil.pushUserContext(context);
					// Falls back to "NON-WORKING" when the property is empty.
					String cpnNonWorkingDayIdentifier = ProgramCentralUtil.getPMCI18nString(context,"emxProgramCentral.NonWorkingDay.identifier", "en");
					if(ProgramCentralUtil.isNullString(cpnNonWorkingDayIdentifier) || "".equals(cpnNonWorkingDayIdentifier))
						cpnNonWorkingDayIdentifier = "NON-WORKING";

					// Holidays come from the task's scheduling calendar, limited to the requested
					// range.
					Set setHolidays=workCalendar.getHolidays(context, requestStartDate, requestFinishDate);

					for (Object object : setHolidays) {
						mapNonWorkingDay.put(object, cpnNonWorkingDayIdentifier);
					}

				} finally {
					ProgramCentralUtil.popUserContext(context);
				}
			}
			mapNonWorkingDays.putAll(mapNonWorkingDay);
    	} catch (Exception e) {
    		// On any failure, the calendar gets an empty or partly filled map instead of an error.
    		e.printStackTrace();
    	}

		return mapNonWorkingDays;
    }

	/**
     * Gets the holidays of the default calendar between the requested start and end dates.
     * @param context Matrix context
     * @param args[] holds the packed request map with calStDate and calLastDate
     * @return Map of holiday dates to the non-working day identifier
     * @throws Exception if the operation fails
     */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Map getCompanyNonWorkingDays(
			Context context, String args[]) throws Exception {

		Map mapNonWorkingDays = new HashMap();
    	try {
	    	HashMap programMap = (HashMap) JPO.unpackArgs(args);
	    	HashMap requestMap  = (HashMap) programMap.get("requestMap");
			String sCalStartDate = (String) requestMap.get("calStDate");
			String sCalEndDate = (String) requestMap.get("calLastDate");

            // getRawOffset is in milliseconds and ignores daylight saving. It is negated and
            // divided by 3,600,000 to give hours. For example, a session zone of UTC+5:30 has a
            // raw offset of 19,800,000 ms, which becomes -5.5.
            double dblTimeZone = -1*(TimeZone.getTimeZone((context.getSession()).getTimezone()).getRawOffset());
    		double dblRawTimeZone = new Double(dblTimeZone/(3600*1000));

            int iFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
			Locale requestLocale = context.getLocale();
			DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(iFormat, iFormat, requestLocale);
			String inputFormat = eMatrixDateFormat.getFormattedInputDate(context,sCalStartDate,dblRawTimeZone,requestLocale);
			String outputFormat =eMatrixDateFormat.getFormattedInputDate(context,sCalEndDate,dblRawTimeZone,requestLocale);

			Date requestStartDate  = eMatrixDateFormat.getJavaDate(inputFormat);
			Date requestFinishDate = eMatrixDateFormat.getJavaDate(outputFormat);

            // Uses the default calendar rather than a task calendar, so no objectId is needed.
            WorkCalendar wc = WorkCalendar.getDefaultCalendar();
        	Set setHolidays=wc.getHolidays(context, requestStartDate, requestFinishDate);

        	String pmcNonWorkingDayIdentifier = ProgramCentralUtil.getPMCI18nString(context,"emxProgramCentral.NonWorkingDay.identifier", "en");
			if(ProgramCentralUtil.isNullString(pmcNonWorkingDayIdentifier) || "".equals(pmcNonWorkingDayIdentifier))
				pmcNonWorkingDayIdentifier = "NON-WORKING";

			Map mapNonWorkingDay = new HashMap();

			for (Object object : setHolidays) {
				mapNonWorkingDay.put(object, pmcNonWorkingDayIdentifier);
			}
			mapNonWorkingDays.putAll(mapNonWorkingDay);

    	} catch (Exception e) {
    		// Exceptions are swallowed, and the map comes back empty or partly filled.
    		e.getMessage();
    	}

		return mapNonWorkingDays;
    }

	@com.matrixone.apps.framework.ui.ProgramCallable
	public HashMap getPMCTaskPolicies(Context context, String[] args) throws Exception

    {

		HashMap policyMap = new HashMap();
		try {

			HashMap programMap = (HashMap) JPO.unpackArgs(args);
	    	HashMap paramMap  = (HashMap) programMap.get("paramMap");
			String taskId = (String)paramMap.get("objectId");
			String language = context.getSession().getLanguage();
			DomainObject taskObj = DomainObject.newInstance(context, taskId);
			String typeName=taskObj.getInfo(context,DomainConstants.SELECT_TYPE);

			Map derivativeTypeList = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context,new String[]{typeName});

			// When the cache has no entry, the derivative types are looked up directly.
			if(derivativeTypeList == null || derivativeTypeList.isEmpty()) {
				derivativeTypeList = ProgramCentralUtil.getDerivativeType(context,new String[]{typeName});
			}

			StringList sDerivativeTypeList = (StringList) derivativeTypeList.get(typeName);

			boolean isGateTypeDerivedFrom		= sDerivativeTypeList.contains(ProgramCentralConstants.TYPE_GATE);
			boolean isMilestoneTypeDerivedFrom	= sDerivativeTypeList.contains(ProgramCentralConstants.TYPE_MILESTONE);

			MapList typeActionsList = mxType.getPolicies(context, typeName, true);


			StringList field_choices = new StringList();

			StringList field_display_choices = new StringList();

			for (Iterator iterator = typeActionsList.iterator(); iterator.hasNext();) {
				Map map = (Map) iterator.next();
				String mapContent = (String) map.get("name");

				// The Project Task policy is hidden for types whose list includes Gate or
				// Milestone.
				if(!(ProgramCentralConstants.POLICY_PROJECT_TASK.equalsIgnoreCase(mapContent) && (isGateTypeDerivedFrom || isMilestoneTypeDerivedFrom))) {

				field_choices.addElement(mapContent);

				// Values stay admin policy names and labels are localized. The two lists stay
				// index-aligned because they are added together.
				String field_display_choice = EnoviaResourceBundle.getAdminI18NString(context, "Policy", mapContent, language);

				field_display_choices.addElement(field_display_choice);
				}
			}

			policyMap.put("field_choices", field_choices);

			policyMap.put("field_display_choices", field_display_choices);

			HashMap localHashmap = policyMap;

			return localHashmap;
		}catch (FrameworkException e) {

			e.printStackTrace();

		}catch (Throwable e) {
			// Any Throwable returns the choices gathered so far.
			return policyMap;
		}
		 return policyMap;
       }

}
