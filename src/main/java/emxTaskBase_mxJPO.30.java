import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.common.TaskDateRollup;
import com.matrixone.apps.common.WorkCalendar;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task
{

    /** Select for the modified date of the connected calendar **/
    protected static final String SELECT_CALENDAR_DATE                     = "from[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "].to.modified";

    protected static String invokeFromODTFile = ""; //Set to "TestCase" when invoked from ODT

  
   /*
    * Updates the schedule data of the edited objects, rolls up the affected projects
    * and returns the conflict messages.
    */

    private Map updateSchedule(Context context, String parentObjId, MapList editMapList, MapList issueMapList, Map<String, Object> requestValuesMap,boolean isUpdated,boolean bypassRollUpMessageDisplay)throws Exception{
    	
    	Locale locale = (Locale)requestValuesMap.get("localeObj");
		if(locale == null) {
			locale = context.getLocale();
		}

		String languageStr = (String) requestValuesMap.get("languageStr");
		if(ProgramCentralUtil.isNullString(languageStr)) {
			languageStr = context.getSession().getLanguage();
		}
		Map projectMap =new HashMap();
		String strContext = context.getUser();
		Set<String> childObjectList = new HashSet<>();
		MapList startEndDateforBudget = new MapList();
		boolean rollUpRequired = false;
		int mlSize = editMapList.size();
		int plSize = 0;
		DomainObject domainObj = null;
		Set<String> objectIds = null;
         
		try
		  {
		    ContextUtil.startTransaction(context, true);
		    PropertyUtil.setGlobalRPEValue(context, "PERCENTAGE_COMPLETE", "true");
		    PropertyUtil.setGlobalRPEValue(context, "NO_CRITICAL_TASK_NOTIFICATION", "true");
		    if (mlSize > 0){
		      String arr[] = new String[mlSize];
		      for (int i = 0; i < mlSize; i++) {
		        Map<String, Object> editMap = (Map<String, Object>)editMapList.get(i);
		        String objId = (String)editMap.get("objectId");
		        arr[i] = objId;
		        if (ProgramCentralUtil.isNullString(parentObjId)) {
		          parentObjId = objId;
		        }
		      }
		      domainObj = new DomainObject();

		      StringList tableSelect=new StringList(22);
		      tableSelect.addElement("name");
		      tableSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_DURATION);
		      tableSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
		      tableSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
		      tableSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ACTUAL_DURATION);
		      tableSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ACTUAL_START_DATE);
		      tableSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ACTUAL_FINISH_DATE);
		      tableSelect.addElement(ProjectManagement.SELECT_TASK_CONSTRAINT_DATE);
		      tableSelect.addElement(ProjectManagement.SELECT_TASK_CONSTRAINT_TYPE);
		      tableSelect.addElement("current");
		      tableSelect.addElement("type");
		      tableSelect.addElement("state");
		      tableSelect.addElement("policy");
		      tableSelect.addElement(SELECT_HAS_SUBTASK);
		      tableSelect.addElement(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
		      tableSelect.addElement(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
		      tableSelect.addElement("policy");
		      tableSelect.addElement(ProgramCentralConstants.SELECT_PROJECT_ID);
		      tableSelect.addElement(ProgramCentralConstants.SELECT_CALENDAR_ID);
                      tableSelect.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_FROM_TASK);
                      tableSelect.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
		      tableSelect.addElement(SELECT_CALENDAR_DATE);		      
		      tableSelect.addElement(ProgramCentralConstants.SELECT_IS_GATE);
		      tableSelect.addElement(ProgramCentralConstants.SELECT_IS_MILESTONE);

		      BusinessObjectWithSelectList taskObjWithSelItrItr = null;
		      if ("TestCase".equalsIgnoreCase(invokeFromODTFile)) 
		      {
		          taskObjWithSelItrItr = ProgramCentralUtil.getObjectWithSelectList(context, arr, tableSelect,true);
		      } 
		      else 
		      {
		          taskObjWithSelItrItr = ProgramCentralUtil.getObjectWithSelectList(context, arr, tableSelect);
		      }
		      SimpleDateFormat sdf = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(), Locale.US);
		      			 
		      String sDays = EnoviaResourceBundle.getProperty(context,"ProgramCentral", "emxProgramCentral.DurationUnits.Days", languageStr);
			  String sHours  = EnoviaResourceBundle.getProperty(context,"ProgramCentral", "emxProgramCentral.DurationUnits.Hours", languageStr);
			  double dClientOffset = (-1.0 * TimeZone.getTimeZone(context.getSession().getTimezone()).getRawOffset());
		      double dClientMachineOffset  = new Double(dClientOffset / (1000.0 * 60.0 * 60.0));
		      String sClientMachineTimeZone = PropertyUtil.getRPEValue(context,  "CLIENT_TIMEZONE", true);
		      if(ProgramCentralUtil.isNotNullString(sClientMachineTimeZone))
		      {
		    	  dClientMachineOffset  = Double.parseDouble(sClientMachineTimeZone);
		      }
		      int iDateFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
		      DateFormat df = DateFormat.getDateTimeInstance(iDateFormat, iDateFormat, locale);
		      Calendar cal = Calendar.getInstance();
		      WorkCalendar tempWorkCal = WorkCalendar.getDefaultCalendar();
		      Map<String,Object> calendarMap = new HashMap<>();
		      calendarMap.put("Days", sDays);
			  calendarMap.put("Hours", sHours);
			  calendarMap.put("Calendar", cal);
			  calendarMap.put("WorkCalendar", tempWorkCal);
			  calendarMap.put("DateFormat", df);
			  calendarMap.put("ClientOffset", dClientMachineOffset);
			  calendarMap.put("DisplayFormat", iDateFormat);
			  calendarMap.put("Locale", locale);
			  calendarMap.put("SimpleDateFormat", sdf);
			  calendarMap.put("Language", languageStr);
			  
              Map programProjectIdConstrainDateMap = new HashMap();
		       for (int i = 0; i < mlSize; i++) {
					Map<String, Object> editMap = (Map<String, Object>)editMapList.get(i);
			        String objId = (String)editMap.get("objectId");
			        String sConstraintDate = (String)editMap.get("Constraint Date");
			        BusinessObjectWithSelect objWithSel = (BusinessObjectWithSelect)taskObjWithSelItrItr.getElement(i);
			        String projectId                                               = objWithSel.getSelectData(ProgramCentralConstants.SELECT_PROJECT_ID);
		            if (ProgramCentralUtil.isNullString(projectId)) {
                              projectId = objId;
			        }
		              String isProjectSpace = objWithSel.getSelectData(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
			          String isProjectConcept = objWithSel.getSelectData(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
			          String type = objWithSel.getSelectData("type");
			          
			          if (ProgramCentralUtil.isNotNullString(sConstraintDate) && ("True".equalsIgnoreCase(isProjectSpace) || "True".equalsIgnoreCase(isProjectConcept) )&& !ProgramCentralConstants.TYPE_EXPERIMENT.equalsIgnoreCase(type))              
                      {
			        	  String sOldConstraintDate = (String)objWithSel.getSelectData(ProjectManagement.SELECT_TASK_CONSTRAINT_DATE);
			        	  Map constraintDateMap = new HashMap();
			        	  constraintDateMap.put("oldConstraintDate", sOldConstraintDate);
			        	  constraintDateMap.put("newConstraintDate", sConstraintDate);
			        	  programProjectIdConstrainDateMap.put(projectId, constraintDateMap);
			          }
		        }
		          //Constraint dates of projects are moved through ProjectSpace; those objects skip the constraint query below
			      StringList moveConstraintDateList = new StringList();
			      if(programProjectIdConstrainDateMap != null && !programProjectIdConstrainDateMap.isEmpty()){
			    	  moveConstraintDateList = ProjectSpace.moveConstraintDate(context, programProjectIdConstrainDateMap);
			      }
			      objectIds = new HashSet<>();
			      long startTime = System.currentTimeMillis();
			      for (int i = 0; i < mlSize; i++) {
		        Map<String, Object> editMap = (Map<String, Object>)editMapList.get(i);
		        String objId = (String)editMap.get("objectId");
		        String sEstimatedDuration = (String)editMap.get("PhaseEstimatedDuration");
		        String type = (String)editMap.get("Type");
		        String sStartDate = (String)editMap.get("PhaseEstimatedStartDate");
		        String sEndDate = (String)editMap.get("PhaseEstimatedEndDate");
		        String sConstraintDate = (String)editMap.get("Constraint Date");
		        String sConstraintType = (String)editMap.get("ConstraintType");
		        String sActualStartDate = (String)editMap.get("PhaseActualStartDate");
		        String sActualEndDate = (String)editMap.get("PhaseActualEndDate");
		        String sComplete = (String)editMap.get("Complete");
               
                BusinessObjectWithSelect objWithSel = (BusinessObjectWithSelect)taskObjWithSelItrItr.getElement(i);
                String projectId = objWithSel.getSelectData(ProgramCentralConstants.SELECT_PROJECT_ID);
                if (ProgramCentralUtil.isNullString(projectId)) {
                  projectId = objId;
                }
		        int j=0;
		        StringBuilder sbTaskQuery = new StringBuilder();
		        sbTaskQuery.append("modify bus $"+(++j));
		        java.util.List<String> queryStringsList = new ArrayList<>();
		        queryStringsList.add(objId);
		        Map<String,String> returnMap=new HashMap();
		        returnMap.put("objectId",objId);
		        startEndDateforBudget.add(returnMap);
		        if (ProgramCentralUtil.isNotNullString(sEstimatedDuration) || ProgramCentralUtil.isNotNullString(sStartDate)
		            || ProgramCentralUtil.isNotNullString(sEndDate) || ProgramCentralUtil.isNotNullString(type)) 
		        {
		      	  if(ProgramCentralUtil.isNotNullString(sEstimatedDuration)){
		      		rollUpRequired = true;
		      		objectIds.add(projectId);
		      	  }
		            appendEstimatedQuery(context, editMap, calendarMap, objWithSel, sbTaskQuery, queryStringsList, returnMap);
		            if (ProgramCentralUtil.isNotNullString(sStartDate))
		            {
		              Date taskStartDate = df.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context,eMatrixDateFormat.getFormattedInputDate(context,sStartDate,dClientMachineOffset,locale),true,iDateFormat, dClientMachineOffset,locale));
		              editMap.put("startDate", taskStartDate);
		          }
		            if (ProgramCentralUtil.isNotNullString(sEndDate))
		            {
		              Date taskEndDate = df.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context,eMatrixDateFormat.getFormattedInputDate(context, sEndDate,  dClientMachineOffset, locale), true, iDateFormat, dClientMachineOffset, locale));
		              editMap.put("finishDate", taskEndDate);
		            }
		            projectMap.put(objId, editMap);
		          }
                    if((ProgramCentralUtil.isNotNullString(sConstraintType) || ProgramCentralUtil.isNotNullString(sConstraintDate)) && !moveConstraintDateList.contains(objId))
                    {
                        appendConstraintQuery(context, editMap, calendarMap, objWithSel, sbTaskQuery, queryStringsList, returnMap);
                    }
                    if(ProgramCentralUtil.isNotNullString(sComplete) || ProgramCentralUtil.isNotNullString(sActualStartDate)
                        || ProgramCentralUtil.isNotNullString(sActualEndDate))
                    {
                     appendActualQuery(context, editMap, calendarMap, objWithSel, sbTaskQuery, queryStringsList, returnMap);
                    }

		      if(queryStringsList.size() > 1){
		    	  String args[] = new String[queryStringsList.size()];
		    	  queryStringsList.toArray(args);
		    	  MqlUtil.mqlCommand(context,sbTaskQuery.toString(),queryStringsList);
		    	  isUpdated = true;
	           	  childObjectList.add(projectId);
		      }
		      }
		          long cummTime = System.currentTimeMillis() - startTime;
		      	  DebugUtil.debug("Total time to frame mql query,triggers and save data in the DB without Rollup::" + (cummTime));
		    }
		    int islSize = issueMapList.size();
		    StringList projectIdList = new StringList();
		    if(islSize > 0)
            {
		        Map<String, Object> taskMap = null;
		        boolean isClearCache = false;
		        String objIds[] = new String[islSize];
		        for (int i = 0; i < islSize; i++){
		        	taskMap = (Map<String, Object>)issueMapList.get(i);
		        	objIds[i] = (String)taskMap.get("objectId");
		        	if(taskMap.containsKey("SuccessorRefreshView"))
                    {
		        		isClearCache = true;
		        	}
		        }
		        if(isClearCache){
		        	Set<String> sTaskIdList = (Set<String>)CacheUtil.getCacheObject(context, strContext + "_SuccessorIdList");
		        	CacheUtil.removeCacheObject(context, strContext +  "_SuccessorIdList");
		        	if(null != sTaskIdList){
		        		projectIdList.addAll(sTaskIdList);
		        	}
		        }
		        StringList objectSelects = new StringList(3);
		        objectSelects.add(ProgramCentralConstants.SELECT_PROJECT_ID);
		        objectSelects.add(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
		        objectSelects.add(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
		        BusinessObjectWithSelectList taskObjWithSelItrItr = ProgramCentralUtil.getObjectWithSelectList(context, objIds, objectSelects,true);
		        
		        for (int i = 0; i < islSize; i++){
		        	BusinessObjectWithSelect objWithSel = (BusinessObjectWithSelect)taskObjWithSelItrItr.getElement(i);
		        	String sProjectId = objWithSel.getSelectData(ProgramCentralConstants.SELECT_PROJECT_ID);
		        	String isProjectSpace = objWithSel.getSelectData(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
		        	String isProjectConcept = objWithSel.getSelectData(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
		        	if(ProgramCentralUtil.isNotNullString(sProjectId)){
		        		childObjectList.add(sProjectId);
		        	}
                   else if("TRUE".equalsIgnoreCase(isProjectSpace) || "TRUE".equalsIgnoreCase(isProjectConcept)){
                       childObjectList.add(objWithSel.getObjectId());
                   }
		        }
		        isUpdated = true;
          } 
            if(isUpdated && ProgramCentralUtil.isNotNullString(parentObjId)){
		    	  childObjectList.add(parentObjId);
		      }
		    ContextUtil.commitTransaction(context);
		    Map updatedDatesMap = null;
		    String errorMessage = "";
		    Map resultObject = new HashMap();
		    if(isUpdated){
		    	Set<String> rollupProjectIds = new HashSet<>();
		    	Map stringScheduleMap = ProgramCentralUtil.getProjectSchedule(context,(String[])childObjectList.toArray(new String[childObjectList.size()]));
		    	for(Iterator<String> iterator = stringScheduleMap.keySet().iterator(); iterator.hasNext();){
		    		String projectId = iterator.next();
		    		String scheduleType = (String) stringScheduleMap.get(projectId);
		    		if(ProgramCentralUtil.isNullString(scheduleType) || "Auto".equalsIgnoreCase(scheduleType) || bypassRollUpMessageDisplay)
		    			rollupProjectIds.add(projectId);
		    	}
		    	if(rollupProjectIds.size() > 0){
		    			long startTime = System.currentTimeMillis();
		    			Map resultMap=TaskDateRollup.rolloutProject(context, new StringList(new ArrayList(rollupProjectIds)), false);
		    			java.util.List impactedObjectIdList=(java.util.List)resultMap.get("impactedObjectIds");
				    	resultObject.put("ImpactedObjList",impactedObjectIdList);
		    			if(null != projectIdList) {
		    				resultObject.put("SuccessorIdList",projectIdList);
		    			}
			    		long taskRolloutTime = System.currentTimeMillis() - startTime;
			    		DebugUtil.debug("Only Rollup time:" + (taskRolloutTime));
			    		updatedDatesMap = (Map) resultMap.get("common.Task_updatedDates");
		    	}
		    }
		    //Update budget and benefit dates of the projects whose estimated duration changed
		    if(rollUpRequired){
		    	try{
		    		ProgramCentralUtil.pushUserContext(context);
		    		String selectFinancialItemId = "from[" + ProgramCentralConstants.RELATIONSHIP_PROJECT_FINANCIAL_ITEM + "].to.id";
		    		String selectFinancialItemType = "from[" + ProgramCentralConstants.RELATIONSHIP_PROJECT_FINANCIAL_ITEM + "].to.type";
		    		String budgetId = "";
		    		String benefitId = "";
		    		String projectIds[] = (String[])objectIds.toArray(new String[objectIds.size()]);
		    		StringList financialSelects = new StringList(2);
		    		financialSelects.add(selectFinancialItemId);
		    		financialSelects.add(selectFinancialItemType);
		    		MapList financialInfoList = ProgramCentralUtil.getObjectDetails(context, projectIds, financialSelects, true);
		    		int financialSize = financialInfoList.size();
		    		for(int i = 0; i < financialSize; i++){
		    			Map financialInfo = (Map)financialInfoList.get(i);
		    			if(!financialInfo.isEmpty()){
		    				benefitId = "";
		    				String financialItemId = (String)financialInfo.get(selectFinancialItemId);
		    				String financialItemType = (String)financialInfo.get(selectFinancialItemType);
		    				//Several financial items come back as one string separated by \u0007
		    				if(financialItemId.contains("\u0007")){
		    					String financialItemIds[] = financialItemId.split("\u0007");
		    					String financialItemTypes[] = financialItemType.split("\u0007");
		    					int typeCount = financialItemTypes.length;
		    					for(int j = 0; j < typeCount; j++){
		    						if(ProgramCentralConstants.TYPE_BUDGET.equalsIgnoreCase(financialItemTypes[j])){
		    							financialItemId = financialItemIds[j];
		    						}
		    						if(ProgramCentralConstants.TYPE_BENEFIT.equalsIgnoreCase(financialItemTypes[j])){
		    							benefitId = financialItemIds[j];
		    						}
		    					}
		    				}
		    				domainObj.setId(projectIds[i]);
		    				if(ProgramCentralUtil.isNotNullString(financialItemId)){
		    					updateBudgetDates(context, domainObj, financialItemId);
		    				}
		    				if(ProgramCentralUtil.isNotNullString(benefitId)){
		    					updateBenefitDates(context, domainObj, benefitId);
		    				}
		    			}
		    		}
		    	}finally{
		    		ProgramCentralUtil.popUserContext(context);
		    	}
		    }
		    if(updatedDatesMap !=null){
		    	errorMessage = Task.getRollupMessage(context,projectMap,updatedDatesMap);
		    	if(!errorMessage.isEmpty()){
		    		errorMessage = "- " + errorMessage;
		    	}
		    }

		    int taskSize = startEndDateforBudget.size();
		    for(int i=0;i<taskSize;i++){
		    	Map<String,String> taskierdAttr = (Map<String,String>)startEndDateforBudget.get(i);
		    	String sEdmessage           = taskierdAttr.containsKey("ED")? (String)taskierdAttr.get("ED"):"";
		    	String sESDmessage          = taskierdAttr.containsKey("ESD")? (String)taskierdAttr.get("ESD"):"";
		    	String sEFDmessage         = taskierdAttr.containsKey("EFD")? (String)taskierdAttr.get("EFD"):"";
		    	String sCTmessage             = taskierdAttr.containsKey("CT")? (String)taskierdAttr.get("CT"):"";
		    	String sCDmessage             = taskierdAttr.containsKey("CD")? (String)taskierdAttr.get("CD"):"";
		    	String sComMessage          = taskierdAttr.containsKey("percent")? (String)taskierdAttr.get("percent"):"";
		    	
		    	if(sEdmessage !=null && !sEdmessage.isEmpty())
		    		errorMessage += "- " + sEdmessage + "\n";
		    	if(sESDmessage !=null && !sESDmessage.isEmpty())
		    		errorMessage += "- " + sESDmessage + "\n";
		    	if(sEFDmessage !=null && !sEFDmessage.isEmpty())
		    		errorMessage += "- " + sEFDmessage + "\n";
		    	if(sCTmessage !=null && !sCTmessage.isEmpty())
		    		errorMessage += "- " + sCTmessage + "\n";
		    	if( sCDmessage !=null && !sCDmessage.isEmpty())
		    		errorMessage += "- " + sCDmessage + "\n";
		    	if(sComMessage !=null && !sComMessage.isEmpty())
		    		errorMessage += "- " + sComMessage + "\n";
		    }
	        if(!errorMessage.isEmpty() && !bypassRollUpMessageDisplay){
		    	MqlUtil.mqlCommand(context,"warning $1",new String[]{errorMessage});
		    }
	        resultObject.put("ConflictMsg",errorMessage);
		    return resultObject;
		  }
		  catch (Exception e)
		  {
		    ContextUtil.abortTransaction(context);
		    e.printStackTrace();
		    throw e;
		  }finally
		  {
  			PropertyUtil.setGlobalRPEValue(context, "PERCENTAGE_COMPLETE", "false");
  			PropertyUtil.setGlobalRPEValue(context, "NO_CRITICAL_TASK_NOTIFICATION", "false");
			PropertyUtil.setGlobalRPEValue(context, "CLIENT_TIMEZONE", "");
		  }
    }
}
