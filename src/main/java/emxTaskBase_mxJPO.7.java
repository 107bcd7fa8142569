import com.matrixone.apps.common.AssignedTasksRelationship;
import com.matrixone.apps.common.Person;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Risk;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * The <code>emxTaskBase</code> class represents the Task JPO
 * functionality for the AEF type.
 */
public class emxTaskBase_mxJPO extends  Task
{
    private static final String SELECT_ATTRIBUTE_CRITICAL_TASK = "attribute["+ATTRIBUTE_CRITICAL_TASK+"]";
    /**
     * This is the type of the object reached from the task through its Project Access Key and
     * Project Access List.
     */
    private static final String SELECT_TASK_PROJECT_TYPE = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST+ "].to.type";
    /**
     * This is the Complete state name, read from the schema property of the Project Task policy.
     */
    public static final String STATE_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Complete");

    String blockValue = "";

	/**
     * This function returns the Project Name column for Task list at Project summary Page.
     *
     * @param context
     * @param args
     * @return Vector
     * @throws Exception
     */
    public Vector getProjectName(Context context, String[] args) throws Exception
    {
        Vector vecResult = new Vector();
        com.matrixone.apps.program.Task task = (com.matrixone.apps.program.Task) DomainObject.newInstance(context, com.matrixone.apps.domain.DomainConstants.TYPE_TASK, "PROGRAM");
        try
        {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            MapList publicObjects = (MapList) programMap.get("objectList");
            HashMap paramMap = (HashMap)programMap.get("paramList");
            String exportFormat    = (String)paramMap.get("exportFormat");
            StringList slObjectSelect = null;
            int size = (publicObjects!=null) ?publicObjects.size():0;
            // With a null objectList this array is empty, and no rows are built.
            String strObjectId[] = new String[size];
        
            for(int i=0;i<size;i++){
            	 Map map = (Map)publicObjects.get(i);
                 strObjectId[i] = (String)map.get(SELECT_ID);
            }
            	            
			slObjectSelect = new StringList(3);
            slObjectSelect.add(SELECT_TASK_PROJECT_TYPE);
            slObjectSelect.add(ProgramCentralConstants.SELECT_PROJECT_NAME);
            slObjectSelect.add(ProgramCentralConstants.SELECT_PROJECT_ID);
				
            MapList objectDetails = ProgramCentralUtil.getObjectDetails(context,strObjectId, slObjectSelect, true);
            
		    for(int i=0;i<size;i++){
            
              Map myMap = (Map)publicObjects.get(i);
              String projectName = (String)myMap.get(ProgramCentralConstants.SELECT_PROJECT_NAME);
              String projectId = (String)myMap.get(ProgramCentralConstants.SELECT_PROJECT_ID);
              // Rows are matched by position, so objectDetails must come back in the same order
              // and with the same count as strObjectId; a shorter result throws here, and the
              // finally then returns only the rows built so far.
              Map resultMap = (Map)objectDetails.get(i);
              boolean isNotPopup = true;
              // For CSV and HTML exports, and whenever the row has no project name, the name and
              // id are read from the database, and the cell is plain text with no link.
              if(ProgramCentralUtil.isNullString(projectName) || "CSV".equalsIgnoreCase(exportFormat) || "HTML".equalsIgnoreCase(exportFormat)) {
                  projectName = (String)resultMap.get(ProgramCentralConstants.SELECT_PROJECT_NAME);
                  projectId = (String)resultMap.get(ProgramCentralConstants.SELECT_PROJECT_ID);
                  isNotPopup = false;
              }
              String porjectType = (String)resultMap.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);             
              StringBuilder href = new StringBuilder();
              
              String imageName = "";
              // If the type has no small-icon property, the Project Space icon is used instead.
              String adminporjectType = FrameworkUtil.getAliasForAdmin(context, "Type", porjectType, true);
              try{
            	  imageName = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon."+adminporjectType);
              }
              catch (Exception e){
            	  imageName = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon.type_ProjectSpace");
              }
              // The icon is added only for on-screen display; exports get the bare name.
              if(!"CSV".equalsIgnoreCase(exportFormat) && !"HTML".equalsIgnoreCase(exportFormat)){
                  if( ProgramCentralUtil.isNotNullString(projectName) ){
                	  projectName = "<img src=\"../common/images/"+imageName+"\"/>" + XSSUtil.encodeForXML(context, projectName);
      		   }
              }
              
              // A name that is still empty becomes "" so the cell never shows the text "null".
              if(ProgramCentralUtil.isNullString(projectName)){
                  projectName = "";
              }
              if (isNotPopup) {
                  // "&amp;" is used because the URL is placed inside an HTML attribute.
                  String linkUrl = "../common/emxNavigator.jsp?isPopup=false&amp;objectId=";
                  linkUrl +=     XSSUtil.encodeForURL(context, projectId);
                  href.append("<a  href=\""+linkUrl );
                  href.append("\" target=\"_blank\" ");
                  href.append(">");
                  href.append(projectName);
                  href.append("</a>");
              } else {
                  href.append(projectName);
              }
              vecResult.add(href.toString());
          }
        }
        catch(Exception e)
        {
            throw e;
        }
        
        finally
        {
            // any failure is swallowed; the rows built so far are returned
            return vecResult;
        }
    }

    /**
     * This function returns Program Name column for Task list at Project summary Page.
     *
     * @param context
     * @param args
     * @return Vector
     * @throws Exception
     */
    public Vector getProgramName(Context context, String[] args) throws Exception
    {
        Vector vecResult = new Vector();
        com.matrixone.apps.program.Task task = (com.matrixone.apps.program.Task) DomainObject.newInstance(context, com.matrixone.apps.domain.DomainConstants.TYPE_TASK, "PROGRAM");
        try
        {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            MapList publicObjects = (MapList) programMap.get("objectList");
            StringList slObjectSelect = null;
            // A null objectList throws here; the finally still returns the empty vector.
            Iterator i = publicObjects.iterator();
            int j = 0;

            String strObjectId [] = new String[publicObjects.size()];

            while(i.hasNext())
            {
                Map myMap = (Map)i.next();
                strObjectId[j] = (String)myMap.get(SELECT_ID);
                j++;
            }
            slObjectSelect = new StringList(1);
            slObjectSelect.add(SELECT_ID);

            MapList objectDetails = DomainObject.getInfo(context, strObjectId, slObjectSelect);
            int objDetailSize = 0;
            if(objectDetails!=null){
                objDetailSize = objectDetails.size();
            }
            // One cell is added per row returned by getInfo, so the column follows the order of
            // the objects in objectDetails.
            for (int k=0; k < objDetailSize && objectDetails !=null; k++)
            {
                String userName ="";
                String programName = "";
                Map objMap= (Map)objectDetails.get(k);
                task.setId((String)objMap.get(SELECT_ID));

                StringList slRelSelect = new StringList(1);
                slRelSelect.add(ProjectSpace.SELECT_PROGRAM_NAME);
                
                try{
                		// The program name select gives a StringList when the project belongs to
                		// several programs and a String when it belongs to one. Both branches
                		// build an icon plus the HTML-encoded name.
                		Object result = task.getProject(context, slRelSelect).get(ProjectSpace.SELECT_PROGRAM_NAME);              	
                		if(result instanceof StringList){
                    	StringList slResult = (StringList)result;
                        for(int l=0;l<slResult.size();l++){
                        	programName = (String)slResult.get(l);
                        	programName =  "<img src=\"../common/images/iconSmallProgram.gif\"/>"+XSSUtil.encodeForHTML(context, programName);
                        	if(ProgramCentralUtil.isNullString(userName)){
                            	userName = programName;
                            }else{ 
                            	userName += ","+programName;
                            }
                        }
                	}
                	else if(result instanceof String){
                        programName = (String)result;
                        // A "#DENIED!" value or an empty value gives an empty cell rather than a
                        // name.
                        if( ProgramCentralUtil.isNotNullString(programName) && !"#DENIED!".equals(programName)){
                        	programName = "<img src=\"../common/images/iconSmallProgram.gif\"/>"+XSSUtil.encodeForHTML(context, programName);
                        	userName = programName;
                        }else{
                        	userName = "";
                        }                    
                	}
                    
                }catch(Exception e){
                	userName = "";
                }
                
                vecResult.add(userName);
            }
        }
        catch(Exception e)
        {
           throw e;
        }

        finally
        {
            // any failure is swallowed; the rows built so far are returned
            return vecResult;
        }
    }

     /**
     * Returns the configured task percentage choices, sorted in ascending numeric order.
     *
     * @param context
     * @param args
     * @return HashMap with the field choices and display choices
     * @throws Exception
     */
    @ProgramCallable
    public HashMap getPerCompelete(Context context, String[] args) throws Exception
        {
            HashMap returnMap = new HashMap();
            try
            {
                String percentileRange = EnoviaResourceBundle.getProperty(context,"emxComponents.TaskPercentages" );
                StringList listPercentileRange = new StringList();
                // The property is a comma-separated list, and each entry is trimmed before it is
                // sorted.
                String [] percentiles = percentileRange.split("\\,");
                for(String percentile:percentiles){
                	listPercentileRange.add(percentile.trim());
                }
                
                // Sorting is numeric, not by text. For example, "50, 10,100" becomes 10, 50, 100,
                // where a text sort would put "100" before "50".
                Collections.sort(listPercentileRange, new Comparator(){
                    public int compare(Object o1, Object o2) {
                        if (o1 == null || o2 == null) {
                            throw new RuntimeException("Comparision can't be done so,Sorting is not possible");
                        } else {
                            String s1 = (String) o1;
                            String s2 = (String) o2;
                            double d1 = Task.parseToDouble(s1);                       	
                            double d2 = Task.parseToDouble(s2);
                            if(d1 < d2){
                            	return -1;
                            }else if(d1 > d2){
                            	return 1;
                            }else{
                            	return 0;
                            }
                        }
                    }
                });
                // The same sorted list serves as both the stored values and the display values.
                returnMap.put("field_choices", listPercentileRange);
                returnMap.put("field_display_choices", listPercentileRange);
                return returnMap;
            } catch (Exception ex) {
                throw ex;
            } finally {
                // any failure is swallowed; the map built so far is returned
                return returnMap;
            }
        }

    @ProgramCallable
    public HashMap getProjectRoleRange(Context context, String[] args) throws Exception {
        HashMap returnMap = new HashMap();

        try {
            String lang = context.getSession().getLanguage();   
            StringList r = new StringList();
            StringList rd = new StringList();
            
            StringList roleList = ProgramCentralUtil.getAllProjectRoles(context);
            
            boolean showRDORoles = "true".equalsIgnoreCase(EnoviaResourceBundle.getProperty(context,
            		"emxProgramCentral.showRDORoles"));

            Map<String, String> i18nRDORolesMap = null;
            if(showRDORoles){
            	emxProjectMemberBase_mxJPO projectMember = new emxProjectMemberBase_mxJPO(context,args);
            	i18nRDORolesMap = projectMember.geti18nProjectRoleRDOValues(context);
            }
            
            if ( roleList != null ) {
                int sz = roleList.size();
                for ( int i=0; i<sz; i++ ) {
                    String role = (String) roleList.get(i);
                    String nlsRole = null;
                  
                    if (showRDORoles) {
                    	// i18nRDORolesMap is set whenever showRDORoles is true, and a role missing
                    	// from it falls back to the role name below.
                    	nlsRole = i18nRDORolesMap.get(role);
                    } else {
                    	nlsRole = i18nNow.getRangeI18NString(DomainConstants.ATTRIBUTE_PROJECT_ROLE, role, lang);
                    }
                    
                    // An empty role still adds an empty pair, so r and rd keep the same length and
                    // stay aligned by index.
                    if (ProgramCentralUtil.isNullString(role)) {
                        r.add("");
                        rd.add("");
                        continue;
                    } else if (ProgramCentralUtil.isNullString(nlsRole)){
                        nlsRole = role;
                    }                    
                    r.add(role);
                    rd.add(nlsRole.trim());
                }
            }
            returnMap.put("field_choices", r);
            returnMap.put("field_display_choices", rd);

            return returnMap;


        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Triggered on CHANGE OWNER of Task. Performs no action.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds no arguments
     * @return 0
     * @throws Exception if the operation fails
     */
    public int triggerChangeOwnerAction(Context context, String[] args)
        throws Exception
    {
        // A return of 0 lets the owner change proceed.
        return 0;
    }

     /**
     * This method is executed on the server, to get the Task name column.
     * Names are rendered as links unless a report format is given; critical
     * tasks that are not complete are shown in red.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed program map with objectList and paramList
     * @return Vector of the task name cells
     * @throws Exception if operation fails
     */

    public Vector getName(Context context,String[] args)
        throws Exception
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList publicObjects = (MapList)programMap.get("objectList");
        HashMap paramList = (HashMap)programMap.get("paramList");
        String reportFormat = (String)paramList.get("reportFormat");
        boolean flag=false;

        // Any non-empty reportFormat switches to plain text: no hidden sort field, no link and no
        // styling.
        if(ProgramCentralUtil.isNotNullString(reportFormat))
        {
           flag = true;
        }
        else
        {
           reportFormat = "";
        }


        Iterator itr = publicObjects.iterator();

        Vector vecTaskNames = new Vector(publicObjects.size());
        
        StringList slSelect = new StringList(3);
        slSelect.add(SELECT_ATTRIBUTE_CRITICAL_TASK);
        slSelect.add(SELECT_NAME);
        slSelect.add(SELECT_CURRENT);
        
        while(itr.hasNext())
        {
            Map task = (Map) itr.next();
            String taskId = (String) task.get("id");
            
            DomainObject taskObj = DomainObject.newInstance(context,taskId);
            
            Map taskDetails = taskObj.getInfo(context,slSelect);
            
            String isCrtical = (String)taskDetails.get(SELECT_ATTRIBUTE_CRITICAL_TASK);
            String currentState = (String)taskDetails.get(SELECT_CURRENT);
            String taskName = (String) taskDetails.get(SELECT_NAME);

            StringBuffer sbImage = new StringBuffer();
            String colorValue = "color:default";
            
            /* Highlight critical tasks, except those in the Complete state */
            if("true".equalsIgnoreCase(isCrtical) && !STATE_TASK_COMPLETE.equalsIgnoreCase(currentState)  && !"csv".equalsIgnoreCase(reportFormat))
            {
            	colorValue= "color:red";
            }
            
            
            if(!flag)
            {
                // The hidden "forsort" field carries the name so the column can be sorted by the
                // name rather than by the link markup.
                sbImage.append("<input type=\"hidden\" name='forsort' value=\""+XSSUtil.encodeForXML(context, taskName)+"\"/>");
                sbImage.append("<a href ='javascript:showModalDialog(\"");
                sbImage.append("../common/emxTree.jsp?objectId=");
                sbImage.append(XSSUtil.encodeForURL(context,taskId));
                sbImage.append("\", \"875\", \"550\", \"false\", \"popup\")' style=\""+ colorValue +"\">");
            }

            // The displayed name comes from taskObj.getName(). The name read into taskDetails is
            // used only for the sort field.
            sbImage.append(XSSUtil.encodeForXML(context,taskObj.getName()));

                if(!flag)
                {
                    sbImage.append("</a>");
                }          
            vecTaskNames.add(sbImage.toString());
        }
        return vecTaskNames;
    }

    /**
     * This function is to Update Actual Finish Date of Task.
     *
     * @param context
     * @param args
     * @throws Exception
     */

    public void updateTaskActualFinishDate(Context context, String[] args) throws  Exception
    {

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        Map paramMap = (HashMap) programMap.get("paramMap");
        String newValue = (String)paramMap.get("New Value");
        String oldValue = (String)paramMap.get("Old Value");
        String objectId = (String)paramMap.get("objectId");
        String strActualEndDateAttrb = PropertyUtil.getSchemaProperty(context, "attribute_TaskActualStartDate");
        strActualEndDateAttrb = "attribute["+strActualEndDateAttrb+"]";

        if ( ProgramCentralUtil.isNotNullString(newValue) )
        {
                // The raw offset is negated and turned into hours for the eMatrix date helpers.
                // For example, a session zone of UTC+5:30 has a raw offset of 19,800,000 ms, so
                // clientTimeZone is -19,800,000 and dbTimeZone is -5.5.
                double clientTimeZone = (-1.0) * TimeZone.getTimeZone(context.getSession().getTimezone()).getRawOffset();
                double dbTimeZone = new Double(clientTimeZone / (60 * 60 * 1000));

                int inputFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();

                Map requestMap = (Map) programMap.get("requestMap");

                java.util.Locale locale = (java.util.Locale) requestMap.get("locale");

                // The locale is looked up in this order: "locale", then "localeObj" as a Locale, a
                // String[] (only its first element is used as the language) or a String. A
                // "localeObj" of any other type leaves locale null.
                if (null == locale) {
                    Object localeObj = requestMap.get("localeObj");
                    if (null == localeObj) {
                        throw new IllegalArgumentException("Locale is not defined correctly");
                    } else if (localeObj instanceof java.util.Locale) {
                        locale = (java.util.Locale) requestMap.get("localeObj");
                    } else if (localeObj instanceof String[]) {
                        String localeStr[] = (String[]) (String[]) requestMap
                                .get("localeObj");
                        locale = new Locale(localeStr[0]);
                    } else if (localeObj instanceof String) {
                        locale = new Locale((String) localeObj);
                    }
                }

                DateFormat format = DateFormat.getDateTimeInstance(inputFormat, inputFormat, locale);
                Calendar gCal = Calendar.getInstance();
                String startdate = eMatrixDateFormat.getFormattedInputDate(
                        context, newValue, dbTimeZone, locale);
                gCal.setTime(eMatrixDateFormat.getJavaDate(startdate));

                if (ProjectSpace.isEPMInstalled(context)) {
                    blockValue = "";
                }
            
                if ( newValue==null ) {
                    newValue = "";
                }
                if ( oldValue==null ) {
                    oldValue = "";
                }
                // Nothing is written when the value did not change. Null old or new values were
                // turned into "" first, so this compares text only.
                if ( !newValue.equals(oldValue) )
                {
                    Task task = (Task)DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");
                    task.setId(objectId);
                    String sTargetState=null;
                    // Project Concepts are promoted to Review; every other task goes to Complete.
                    if ( task.isKindOf(context, ProgramCentralConstants.TYPE_PROJECT_CONCEPT) ) {
                        sTargetState = ProgramCentralConstants.STATE_PROJECT_CONCEPT_REVIEW;
                    } else {
                        sTargetState = ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE;
                    }

                    // The input is formatted with the user's zone and locale and parsed back with
                    // the same display format, so d is the date the user entered in the user's own
                    // terms.
                    Date d = format.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context,eMatrixDateFormat.getFormattedInputDate(context, newValue, dbTimeZone, locale), true,inputFormat, dbTimeZone, locale));
                    //
                    // Set the finish time of the task to 5 PM
                    //
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);

                    // Actual finish is pinned to 17:00:00.000 of the entered day, whatever time
                    // the input carried.
                    c.set(Calendar.HOUR_OF_DAY,17);
                    c.set(Calendar.MINUTE,0);
                    c.set(Calendar.SECOND,0);
                    c.set(Calendar.MILLISECOND,0);

                    d = c.getTime();
                    StringList select = new StringList(3);
                    select.add(SELECT_NAME);
                    select.add(strActualEndDateAttrb);
                    select.add(SELECT_CURRENT);
                    select.add(Task.SELECT_TASK_ESTIMATED_DURATION);


                    Map mlData = task.getInfo(context, select);

                    String taskName = (String)mlData.get(SELECT_NAME);
                    String strEndTime = (String)mlData.get(strActualEndDateAttrb);
                    String durationStr   = ((String)mlData.get(Task.SELECT_TASK_ESTIMATED_DURATION));
                    
                    double dDurationValue = Task.parseToDouble(durationStr);
                     
                    // A zero estimated duration moves the finish to 08:00 of the same day,
                    // replacing the 17:00 set above.
                    if(dDurationValue==0.0)
                    {
                        //
                        // Set the finish time of the task to 8 AM if duration is zero
                        //
                        c.set(Calendar.HOUR_OF_DAY,8);
                        d = c.getTime();

                    }

                    String formattedTargetDateTime = format.format(d).trim();
                    try{
                    // The stored value uses the eMatrix date pattern with Locale.US, so month and
                    // day names do not depend on the user's locale.
                    SimpleDateFormat oneStopDateFormat = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(), Locale.US);
                    // The attribute is written before the state change, and the task map is
                    // updated last, so a failure in setState leaves the new finish date already
                    // stored.
                    task.setAttributeValue(context,ATTRIBUTE_TASK_ACTUAL_FINISH_DATE,oneStopDateFormat.format(d));
                    task.setState(context, sTargetState);
                    updateTaskMap(context, objectId, "actualFinishDate", d);
                    } catch ( Exception ex ) {
                        // Only the text of the original exception is carried into the new one.
                        throw new Exception(ex.toString());
                    }
                }
            
        }
    }
     /**
     * This function is to Update Percentage complete of Task.
     *
     * @param context
     * @param args
     * @throws Exception
     */
    public void updateTaskPercentageComplete(Context context, String args[]) throws Exception {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        Map paramMap = (HashMap) programMap.get("paramMap");
        String newValue = (String) paramMap.get("New Value");
        String objectId = (String) paramMap.get("objectId");
        String strSummaryTask = (String) paramMap.get("isSummary");
        String objectName = (String) paramMap.get("taskName");

		boolean isSummaryTask=false;
        Task tskObj = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
        tskObj.setId(objectId);
        
        // When the caller does not say whether this is a summary task, any subtask makes it one.
        // Otherwise the passed flag decides, and any text other than "true" (case ignored) counts
        // as false.
        if(ProgramCentralUtil.isNullString(strSummaryTask))
        {
        	StringList slSubtaskList = tskObj.getInfoList(context, SELECT_SUBTASK_IDS);
            if (slSubtaskList != null && slSubtaskList.size() != 0 ) {
                isSummaryTask = true;
    		}
        }
        else
        {
        	isSummaryTask = Boolean.parseBoolean(strSummaryTask);
        }
        // A summary task's percentage is not edited directly. The user gets a notice naming the
        // task and the method returns with no change.
        if (isSummaryTask ) {
        	if(ProgramCentralUtil.isNullString(objectName)) {
        		objectName = tskObj.getInfo(context, DomainConstants.SELECT_NAME);
        	}
           emxContextUtilBase_mxJPO.mqlNotice(context,emxProgramCentralUtil_mxJPO.getMessage(context,"emxProgramCentral.WBS.PercentageCompletedCannotChangeForParent",new String [] {"TaskName"},new String [] {objectName},null));
           return;
        }
        else {
        	Map timeStampMap =null;
        	 Map mapToChange = new HashMap(1);
        	mapToChange.put("percentComplete",newValue);
        	timeStampMap = new HashMap(1);
        	timeStampMap.put(objectId,mapToChange);
        	// updateDates takes a map from task id to the fields to change; here it holds one
        	// entry, objectId to {percentComplete: newValue}.
        	Task.updateDates(context,timeStampMap,false,false);

            // Rollup is skipped only when the new value parses to exactly 100.
            if(100!=Task.parseToDouble(newValue))
            {
                tskObj.rollupAndSave(context);
            }
        }
    }

     /**
     * This method is to fetch all the Deliverables associated to Task, without URL objects.
     *
     * @param context the ENOVIA <code>Context</code> object.
     * @param args contains a Map with the following entries:
     *        objectId (a single element String array containing the Task object id)
     *@return MapList
     *throws  Exception if the operation fails
     */
    @ProgramCallable
    public Object getAllDeliverables(Context context, String[] args) throws Exception {
        MapList mapListDocument = new MapList();
        try {
        	HashMap programMap = (HashMap) JPO.unpackArgs(args);
            String strObjectId = (String)programMap.get("objectId");
            
            /*Getting document list and Url list of given task */
            emxCommonDocumentUI_mxJPO emxCommonDoc = new emxCommonDocumentUI_mxJPO(context,null);
            mapListDocument = (MapList) emxCommonDoc.getDocuments(context,args);
            
            /*Getting EPM document list of given task */
            String taskString[] = new String[1];    			
            taskString[0] = strObjectId;
            emxVPLMTask_mxJPO vplmTask = new emxVPLMTask_mxJPO(context,taskString);                    	
            MapList childEPMDocList = vplmTask.getDeliverables(context, args);
            
            // EPM deliverables are appended after the common documents, and a null or empty result
            // adds nothing.
            if(childEPMDocList !=null && !(childEPMDocList.isEmpty())){
            	mapListDocument.addAll(childEPMDocList);
            }
            //removing url records from mapListDocument
            Iterator iterator = mapListDocument.iterator();
            while (iterator.hasNext())
            {
            	Map objectMap = (Map) iterator.next();    
            	String strUrlType = (String) objectMap.get("type");
            	if(ProgramCentralConstants.TYPE_URL.equalsIgnoreCase(strUrlType))
            	{
            		iterator.remove();    				  			
            	}   				  			
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        
        return mapListDocument;
    }
    
    
     /**
     * This method is to fetch all the Dependant relationship objects to task.
     *
     * @param context the ENOVIA <code>Context</code> object.
     * @param args contains a Map with the following entries:
     *        objectId (a single element String array containing the Task object id)
     * @return MapList with the from and to object ids
     * @throws  Exception if the operation fails
     */
    public Object getAllDependencies(Context context, String[] args) throws Exception {
        MapList mapListDependants = new MapList();
        try {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            String strObjectId = (String)programMap.get("objectId");
            StringList slObjSelectable = new StringList(2);
            slObjSelectable.add("from["+RELATIONSHIP_DEPENDENCY+"].to.id");
                 
            DomainObject dmoTaskObj;

            dmoTaskObj = DomainObject.newInstance(context, strObjectId);
            slObjSelectable.add(DomainConstants.SELECT_ID);
            
	    String strWhereExpr="";
            
            // Only the to side of Dependency is followed, any object type is accepted, and the
            // empty where clause applies no object filter.
            mapListDependants = dmoTaskObj.getRelatedObjects(
                        context,                    // matrix context
                        RELATIONSHIP_DEPENDENCY,    // relationship pattern
                        "*",                        // object pattern
                        slObjSelectable,            // object selects
                        null,                       // relationship selects
                        true,                       // to direction
                        false,                       // from direction
                        (short) 0,                  // recursion level
                        strWhereExpr,                 // object where clause
                        null);                      // relationship where clause

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return mapListDependants;
    }
   
    
    
	
    /**
     * Returns the MapList of assignees of the Task or Risk, each marked with an editFlag.
     * @param context
     * @param args
     * @return MapList
     * @throws Exception if the operation fails
     */
    @ProgramCallable
    public MapList getMembers(Context context,String args[]) throws Exception {

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String objectId = (String) programMap.get("objectId");
        MapList mlAssignedPesrsons = null;
        Risk riskObj = null;
        Task taskObj = null;
        String allowAccess = "false";
        
		StringList busSelect = new StringList(3);
		busSelect.add(SELECT_OWNER);
        busSelect.add(SELECT_TYPE);
        busSelect.add(ProgramCentralConstants.SELECT_IS_RISK);
        busSelect.add("type.kindof[Opportunity]");
        busSelect.add("to[Project Access Key].from.from[Project Access List].to.type.kindof[Experiment]");
		
		StringList relSelects = new StringList(1);
		relSelects.add(SELECT_RELATIONSHIP_ID);
		
		StringList busSelect1 = new StringList(8);
		busSelect1.add(SELECT_ID); 
		busSelect1.add(SELECT_TYPE);
		busSelect1.add(SELECT_NAME);
		busSelect1.add("level");
		busSelect1.add(Person.SELECT_FIRST_NAME);
		busSelect1.add(Person.SELECT_COMPANY_NAME);
		busSelect1.add(Person.SELECT_LAST_NAME);
		busSelect1.add(Person.SELECT_EMAIL_ADDRESS);
 		
 	       try {
 		       taskObj = (Task) DomainObject.newInstance(context,TYPE_TASK,"Program");
 		       taskObj.setId(objectId);
 		       Map mapTask = taskObj.getInfo(context,busSelect);
 		      String isRisk = (String)mapTask.get(ProgramCentralConstants.SELECT_IS_RISK);
 		      String objectKindRisk = (String)mapTask.get("type.kindof[Opportunity]");
 		      // Objects flagged as risks or of a kind of Opportunity are handled as Risk;
 		      // everything else is handled as Task.
 		      String isRiskFlag = (("TRUE".equalsIgnoreCase(isRisk)) || ("TRUE".equalsIgnoreCase(objectKindRisk)))? "TRUE":"FALSE";
 			  String isExperiment = (String)mapTask.get("to[Project Access Key].from.from[Project Access List].to.type.kindof[Experiment]");
 		       if("true".equalsIgnoreCase(isRiskFlag)) {
 		    	   riskObj = (Risk)DomainObject.newInstance(context,TYPE_RISK,"Program");
 		    	   riskObj.setId(objectId);
 		    	   mlAssignedPesrsons = riskObj.getAssignees(context, busSelect1, relSelects, null, null); 
 		    	   allowAccess =  riskObj.checkAccess(context,(short) 1)?"true":"false";
 		       }else{
 		    	   relSelects.add(AssignedTasksRelationship.SELECT_ASSIGNEE_ROLE);
 		    	   // Tasks in an Experiment project use the experiment assignment relationship;
 		    	   // all other tasks use Assigned Tasks. The assignee role is selected only for
 		    	   // tasks.
 		    	   mlAssignedPesrsons = taskObj.getAssignees(context, busSelect1, relSelects, null,("true".equalsIgnoreCase(isExperiment))
													            		               	?ProgramCentralConstants.RELATIONSHIP_ASSIGNED_EXPERIMENT_TASKS
													            		               	:ProgramCentralConstants.RELATIONSHIP_ASSIGNED_TASKS);
 		    	   allowAccess =  taskObj.checkAccess(context,(short) 1)?"true":"false";
 		       }
 		       
 		      for (Iterator itrPersons = mlAssignedPesrsons.iterator(); itrPersons.hasNext();) {
	              Map mapPerson = (Map) itrPersons.next();
	              String type = (String)mapPerson.get("type");
	              
	              // Rows are editable only when the caller passed the access check and the row is
	              // a Person; every other row gets "false".
	              if("true".equalsIgnoreCase(allowAccess) && (TYPE_PERSON.equalsIgnoreCase(type))) {
  	            	  mapPerson.put("editFlag", "true");
  	              }
	            	  else {
		              mapPerson.put("editFlag", "false");
	              }
		      }
 		     } catch (Exception e) {
 		           // Any failure is rethrown wrapped in a MatrixException.
 		           throw new MatrixException(e);
 		     }
	
        
      return mlAssignedPesrsons;
	
     } 
}
