import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import matrix.db.AttributeType;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Constraint-type support for tasks, projects and templates: table column values, choice lists for
 * edit fields, and update hooks for the constraint attributes.
 */
public class emxTaskBase_mxJPO extends Task
{

    /**
     * Walks from the task through its Project Access Key to the Project Access List and on to the
     * owning project, to read that project's type and id.
     */
    private static final String SELECT_TASK_PROJECT_TYPE      = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.type";
    private static final String SELECT_TASK_PROJECT_ID        = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.id";



    /**
     * Provides the constraint type column value of a task.
     * If the mode is edit, then it returns the HTML SELECT element with the
     * choices as OPTION elements.
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed paramMap and requestMap
     * @return String
     * @throws Exception
     *             if the operation fails
     */
    public String getTaskConstraints(Context context, String[] args)
            throws Exception
            {
        String ret = "";
        String _attrCName = "attribute[" + ATTRIBUTE_TASK_CONSTRAINT_TYPE + "]";
        StringList slProjectSelectBus = new StringList();
        slProjectSelectBus.add(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);
        slProjectSelectBus.add("attribute[Schedule From]");

        try {

            HashMap HMargs = (HashMap) JPO.unpackArgs(args);
            String language = context.getSession().getLanguage();
            AttributeType atConstraintType = new AttributeType(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
            atConstraintType.open(context);
            StringList slConstraintChoices = atConstraintType.getChoices(context);
            atConstraintType.close(context);

            Map paramMap = (Map) HMargs.get("paramMap");
            Map requestMap = (Map) HMargs.get("requestMap");
            String sMode = (String) requestMap.get("mode");
            String objectId = (String) paramMap.get("objectId");
            String sRisk = "";
            String sRiskfieldValue = "";

            com.matrixone.apps.common.Task task = new com.matrixone.apps.common.Task();
            com.matrixone.apps.common.Task.newInstance(context);
            task.setId(objectId);
            String scheduleMode = task.getInfo(context,_attrCName);
            boolean flag = task.hasRelatedObjects(context,DomainConstants.RELATIONSHIP_SUBTASK,true);

            Map projectInfo = task.getProject(context, slProjectSelectBus);
            String strScheduleFrom = (String)projectInfo.get("attribute[Schedule From]");
            String strIsTemplate = (String) projectInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);

            // An empty task constraint falls back to the default constraint label. Schedule From
            // equal to Project Start Date shows As Soon As Possible; any other value, including
            // empty, shows As Late As Possible.
            if (scheduleMode.equals(""))
            {
                if("Project Start Date".equals(strScheduleFrom)){
                    ret = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, "As Soon As Possible", language);
                } else {
                    ret = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, "As Late As Possible", language);
                }
            } else {
                ret = i18nNow.getRangeI18NString(ATTRIBUTE_TASK_CONSTRAINT_TYPE, scheduleMode, language);
            }

            if ("edit".equals(sMode)) {
                StringBuffer retBuffer = new StringBuffer();
                String sChoice = "";
                String sChoiceName = "";
                String sChoiceDisplay = "";

                // The id and name are the attribute name itself, which is the key
                // updateTaskConstraintType reads from the request.
                retBuffer.append("<select id = \"").append(ATTRIBUTE_TASK_CONSTRAINT_TYPE).append("\" name=\"").append(ATTRIBUTE_TASK_CONSTRAINT_TYPE).append("\">");
                //for project template
                if("TRUE".equalsIgnoreCase(strIsTemplate)) {
                    String strASAP = EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, "As Soon As Possible", language);
                    String strALAP = EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, "As Late As Possible", language);
                    if ("As Soon As Possible".equalsIgnoreCase(scheduleMode)) {
                        retBuffer.append("<option selected='true' value=\"").append(XSSUtil.encodeForHTML(context, "As Soon As Possible")).append("\">").append(XSSUtil.encodeForHTML(context, strASAP)).append("</option>");
                        retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, "As Late As Possible")).append("\">").append(XSSUtil.encodeForHTML(context, strALAP)).append("</option>");
                    } else {
                        retBuffer.append("<option selected='true' value=\"").append(XSSUtil.encodeForHTML(context, "As Late As Possible")).append("\">").append(XSSUtil.encodeForHTML(context, strALAP)).append("</option>");
                        retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, "As Soon As Possible")).append("\">").append(XSSUtil.encodeForHTML(context, strASAP)).append("</option>");
                    }
                    ret = retBuffer.append("</select>").toString();
                } else if(flag) {
                    if("Project Start Date".equals(strScheduleFrom)) {
                        for (int i = 0; i < slConstraintChoices.size(); i++) {
                            sChoice = (String) slConstraintChoices.get(i);
                            sChoiceName = sChoice;
                            sChoiceDisplay = i18nNow.getRangeI18NString(ATTRIBUTE_TASK_CONSTRAINT_TYPE, sChoice, language);
                            if(sChoiceName.equals("As Soon As Possible") || sChoiceName.equals("Finish No Later Than") || sChoiceName.equals("Start No Earlier Than")) {
                                if (scheduleMode.equals(sChoiceName)) {
                                    retBuffer.append("<option selected='true' value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                                } else {
                                    retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                                }
                            }
                        }
                        ret = retBuffer.append("</select>").toString();
                    } else {
                        // This branch marks no option as selected.
                        for (int i = 0; i < slConstraintChoices.size(); i++) {
                            sChoice = (String) slConstraintChoices.get(i);
                            sChoiceName = sChoice;
                            sChoiceDisplay = i18nNow.getRangeI18NString(ATTRIBUTE_TASK_CONSTRAINT_TYPE, sChoice, language);
                            if(sChoiceName.equals("As Late As Possible") || sChoiceName.equals("Finish No Later Than") || sChoiceName.equals("Start No Earlier Than")) {
                                retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                            }
                        }
                        ret = retBuffer.append("</select>").toString();
                    }
                } else {
                    // A task without subtasks gets the full range. The stored value is preselected
                    // when it matches a choice exactly; otherwise none is.
                    for (int i = 0; i < slConstraintChoices.size(); i++) {
                        sChoice = (String) slConstraintChoices.get(i);
                        sChoiceName = sChoice;
                        sChoiceDisplay = i18nNow.getRangeI18NString(ATTRIBUTE_TASK_CONSTRAINT_TYPE, sChoice, language);
                        if (scheduleMode.equals(sChoiceName)) {
                            retBuffer.append("<option selected='true' value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                        } else {
                            retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                        }
                    }
                    ret = retBuffer.append("</select>").toString();
                }
            }
        } catch (Exception e) {
            // Errors are swallowed, so the caller gets whatever ret held: empty, or the read-only
            // label if the failure came after it was set.
            e.printStackTrace();
        }


        return ret;

            }



    /**
     * Returns one translated constraint value per row of objectList, in the same order. Project
     * spaces and concepts show their default constraint type. Templates derive theirs from
     * Schedule From, and all other objects show their task constraint type.
     */
    public Vector getProjectAndTaskConstraints(Context context, String[] args)
            throws MatrixException {
        Vector columnVals = ( new Vector());
        try {

            boolean isDerivedDocument = false;
            final String SELECT_IS_PROJECT = "type.kindof[" + TYPE_PROJECT_CONCEPT + "]";
            final String SELECT_IS_PROJECT_SPACE = "type.kindof["+TYPE_PROJECT_SPACE+"]";
            String SELECT_IS_PROJECT_TEMPLATE = "type.kindof["+TYPE_PROJECT_TEMPLATE+"]";
            String _attrCName = "attribute[" + ATTRIBUTE_TASK_CONSTRAINT_TYPE + "]";
            String _attrSC ="attribute["+ ATTRIBUTE_PROJECT_SCHEDULE_FROM +"]";
            String _attrCSName = "attribute[" + ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE + "]";
            StringList slSelectBus = new StringList();//for project and task

            String language = context.getSession().getLanguage();

            Map programMap = ( HashMap) JPO.unpackArgs(args);
            MapList objectsNeedColValues = (MapList) programMap.get("objectList");
            columnVals = new Vector(objectsNeedColValues.size());

            Map paramList = (Map) programMap.get("paramList");
            String projectId =  (String) paramList.get("objectId");
            String invokeFrom =  (String)programMap.get("invokeFrom");

            int iSize = objectsNeedColValues.size();

            // The ids keep the row order, so element i of the select list matches row i.
            String[] ids = new String[iSize];
            String objId = null;
            for (int i = 0; i < iSize ; i++) {
                objId =  (String)(((Map) objectsNeedColValues.get(i)).get("id"));
                ids[i] = objId;
            }

            slSelectBus.add("id");
            slSelectBus.add(_attrCSName);
            slSelectBus.add(_attrCName);
            slSelectBus.add(_attrSC);
            slSelectBus.add(SELECT_IS_PROJECT_SPACE);
            slSelectBus.add(SELECT_IS_PROJECT);
            slSelectBus.add(SELECT_IS_PROJECT_TEMPLATE);

            Map mapProjectAndSortValue = new LinkedHashMap();
            BusinessObjectWithSelectList listObjsWithSelect = null;
            // TestCase callers go through the overload with the extra flag set; everyone else uses
            // the plain lookup.
            if("TestCase".equalsIgnoreCase(invokeFrom)) {
                isDerivedDocument = true;
                listObjsWithSelect = ProgramCentralUtil.getObjectWithSelectList(context, ids, slSelectBus, isDerivedDocument);
            } else {
                listObjsWithSelect = ProgramCentralUtil.getObjectWithSelectList(context, ids, slSelectBus);
            }


            for (int i = 0; i < iSize ; i++) {
                BusinessObjectWithSelect bws = (BusinessObjectWithSelect) listObjsWithSelect.getElement(i);
                String sType = bws.getSelectData(SELECT_IS_PROJECT_SPACE);
                String sType1 = bws.getSelectData(SELECT_IS_PROJECT);
                String templateName = bws.getSelectData(SELECT_IS_PROJECT_TEMPLATE);
                String mode = "";

                //for project and task template
                if(("TRUE".equalsIgnoreCase(sType)) || ("TRUE".equalsIgnoreCase(sType1))) {
                    mode = bws.getSelectData(_attrCSName);
                } else if("TRUE".equalsIgnoreCase(templateName)) {
                    mode = "As Soon As Possible";
                    String scheduleFrom = bws.getSelectData(_attrSC);
                    if("Project Finish Date".equalsIgnoreCase(scheduleFrom)) {
                        mode = "As Late As Possible";
                    }
                } else {
                    mode = bws.getSelectData(_attrCName);
                }

                //internationalize the constraint value

                if(ProgramCentralUtil.isNotNullString(mode)) {
                    // Every value, including a project's default constraint type, is translated
                    // against the task constraint type range.
                    mode = EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, mode, language);

                }
                columnVals.add(mode);
            }

        } catch (Exception ex) {
            // Any failure fails the whole column instead of leaving gaps.
            throw new MatrixException(ex);
        }
        return columnVals;

    }

    /**
     * It returns map containing range values
     * @param context
     * @param args
     * @return range values
     * 
     * @throws MatrixException
     */
    @ProgramCallable
    public Map getTaskConstraintRange(Context context, String[] args) throws MatrixException
    {
        Map constraintTypeMap=null;
        try {
            final String EMPTY_STRING ="";
            String scheduleFrom = "attribute["+ DomainConstants.ATTRIBUTE_PROJECT_SCHEDULE_FROM+"]";
            String DEFAULT_CONSTRAINT_TYPE = "attribute[" + DomainConstants.ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE + "]";
            String TASK_CONSTRAINT_TYPE = "attribute[" + DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE + "]";
            String taskId = EMPTY_STRING;
            String constraintDate;
            String language = context.getSession().getLanguage();
            constraintTypeMap = (Map) JPO.unpackArgs(args);

            Map requestMap = (Map) constraintTypeMap.get("requestMap");
            taskId = (String) requestMap.get("objectId");
    		StringList slSelectables = new StringList(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
    		slSelectables.add(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
    		slSelectables.add(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);
    		slSelectables.add(SELECT_TASK_PROJECT_ID);
    		slSelectables.add(SELECT_TASK_PROJECT_TYPE);
            slSelectables.add(scheduleFrom);
            slSelectables.add(DEFAULT_CONSTRAINT_TYPE);
            slSelectables.add(TASK_CONSTRAINT_TYPE);
            DomainObject dom=DomainObject.newInstance(context);
            dom.setId(taskId);
    		Map taskInfo = dom.getInfo(context, slSelectables);
    		// The project type is the one reached through SELECT_TASK_PROJECT_TYPE, so it is set
    		// only for objects linked that way.
    		String projectType = (String)taskInfo.get(SELECT_TASK_PROJECT_TYPE);
            String isSpaceType = (String)taskInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
            String isConceptType = (String)taskInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
            String isProjTemplate = (String)taskInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);

            if ("true".equalsIgnoreCase(isSpaceType) || "true".equalsIgnoreCase(isConceptType)) {
            	constraintDate = (String)taskInfo.get(DEFAULT_CONSTRAINT_TYPE);
            } else if ("true".equalsIgnoreCase(isProjTemplate)) {
                constraintDate = "As Soon As Possible";
                String strScheduleFrom = (String)taskInfo.get(scheduleFrom);
                if("Project Finish Date".equalsIgnoreCase(strScheduleFrom)) {
                    constraintDate = "As Late As Possible";
                }
            } else
            {
            	constraintDate = (String)taskInfo.get(TASK_CONSTRAINT_TYPE);
            }
            
            AttributeType atzConstraintType = new AttributeType(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
    		atzConstraintType.open(context);
    		StringList slConstraintTypeRange = atzConstraintType.getChoices(context);
    		atzConstraintType.close(context);
            
            StringList conDate = new StringList();
            StringList conDateDisplay = new StringList();
            Map hashmap=new HashMap();
            // The current value goes first and is removed from the remaining range so it is not
            // listed twice. If it is empty or not in the range, there is no leading entry and
            // every choice keeps its range order.
            if (slConstraintTypeRange.contains(constraintDate))
            {
            	conDate.add(constraintDate);
            	slConstraintTypeRange.remove(constraintDate);
            	conDateDisplay.add(EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, constraintDate, language));
            }
            // A template, or a task whose project is a template, offers only the current value
            // plus the opposite of As Soon As Possible and As Late As Possible. Any current value
            // other than As Soon As Possible makes As Soon As Possible the second choice. For
            // example, Start No Earlier Than in a template project gives [Start No Earlier Than,
            // As Soon As Possible].
            if(Boolean.valueOf(isProjTemplate) || TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType)) {
            	String singleTaskLevelValue = constraintDate.equalsIgnoreCase("As Soon As Possible") ? "As Late As Possible" : "As Soon As Possible";
            	conDate.add(singleTaskLevelValue);
            	conDateDisplay.add(EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, singleTaskLevelValue, language));
            } else {
            	for(int i=0;i<slConstraintTypeRange.size();i++){
            		String rangeVal=((String)slConstraintTypeRange.get(i));
            		conDate.add(rangeVal);
            		conDateDisplay.add(EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, rangeVal, language));
            	}
            }
             hashmap.put("field_choices",conDate);
             hashmap.put("field_display_choices",conDateDisplay);
             return hashmap;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and rethrown wrapped, so the field fails rather than showing an
            // empty list.
            throw new MatrixException(e);
        }
    }

    /**
     * This method will return the constraint type ranges for particular task or project
     * @param context
     * @param args
     * @return
     * @throws Exception
     */
    @ProgramCallable
    public HashMap getConstraintTypeRange(Context context, String[] args)
            throws Exception {

        HashMap hashMap = new HashMap();
        try{
            Map programMap = (HashMap) JPO.unpackArgs(args);
            String domainObjectId;
            String attrRange ;
            Task task ;
            AttributeType attrTypeRange;
            boolean doHaveSubTask =false;
            StringList stringRangeValue;

            String language = context.getSession().getLanguage();

            Map columnMap = (HashMap) programMap.get("rowValues");

            domainObjectId = (String) columnMap.get("objectId");
            DomainObject domainObj = DomainObject.newInstance(context,domainObjectId);
            String scheduleDateRange = "";

            String scheduledate = "attribute[" + ATTRIBUTE_PROJECT_SCHEDULE_FROM + "]";

            attrTypeRange = new AttributeType(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
            attrRange = ATTRIBUTE_TASK_CONSTRAINT_TYPE;
            task = null;

            // Only tasks look up the owning project's Schedule From and their subtasks. For
            // projects doHaveSubTask stays false, so no filtering applies.
            if ((domainObj.isKindOf(context,
                    ProgramCentralConstants.TYPE_PROJECT_SPACE)) || 
                    domainObj.isKindOf(context,
                            ProgramCentralConstants.TYPE_PROJECT_CONCEPT)){
                attrTypeRange = new AttributeType(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE);
                attrRange = ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE;
            } else{
                attrTypeRange = new AttributeType(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
                attrRange = ATTRIBUTE_TASK_CONSTRAINT_TYPE;
                task = new Task(domainObjectId);
                DomainObject projectObj = task.getProjectObject(context);
                doHaveSubTask  = task.hasRelatedObjects(context,DomainConstants.RELATIONSHIP_SUBTASK,true);
                scheduleDateRange =projectObj.getInfo(context, scheduledate);

            }
            attrTypeRange.open(context);
            stringRangeValue = attrTypeRange.getChoices(context);
            attrTypeRange.close(context);

            StringList conDate = new StringList();
            StringList conDateDisplay = new StringList();
            String constarintMatch=null;
            int size=stringRangeValue.size();
            for(int i=0;i<size;i++){
                constarintMatch = (String)stringRangeValue.get(i); 
                if(doHaveSubTask) {
                    // Any Schedule From other than Project Start Date is treated as
                    // finish-scheduled.
                    if("Project Start Date".equals(scheduleDateRange)) {
                        if(constarintMatch.equals("As Soon As Possible") || constarintMatch.equals("Finish No Later Than") || constarintMatch.equals("Start No Earlier Than")) {
                            conDate.add(constarintMatch);
                            conDateDisplay.add(i18nNow.getRangeI18NString(attrRange, constarintMatch, language));
                        }
                    } else {
                        if(constarintMatch.equals("As Late As Possible") || constarintMatch.equals("Finish No Later Than") || constarintMatch.equals("Start No Earlier Than")) {
                            conDate.add(constarintMatch);
                            conDateDisplay.add(i18nNow.getRangeI18NString(attrRange, constarintMatch, language));
                        }
                    }
                } else {
                    conDate.add(constarintMatch);
                    conDateDisplay.add(i18nNow.getRangeI18NString(attrRange, constarintMatch, language));
                }
            }

            hashMap.put("RangeValues", conDate);
            hashMap.put("RangeDisplayValue", conDateDisplay);

        }catch(MatrixException ex){
            ex.printStackTrace();
            throw ex;
        }
        return hashMap;

    }

    /**
     * This method will update default constraint type on project or space level 
     * @param context
     * @param args
     * @return
     * @throws Exception
     */
    public boolean updateDefaultConstraintType(Context context, String[] args)
            throws Exception {
        
        try {
            String defaultConstraintType = "";
            String objectId = "";
            DomainObject domainObj ;
            Map programMap = (HashMap) JPO.unpackArgs(args);
            Map columnMap = (HashMap) programMap.get("columnMap");
            Map paramMap =  (HashMap) programMap.get("paramMap");
            objectId = (String) paramMap.get("objectId");
            // The posted value is written as given, with no check against the attribute range.
            defaultConstraintType =  (String) paramMap.get("New Value");
            domainObj = DomainObject.newInstance(context,objectId);
            domainObj.setAttributeValue(context,
                    ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE,
                    defaultConstraintType);
        } catch (Exception e) {
            // Failures are only printed, and the method still reports true.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * This method will update constraint type on task level 
     * @param context
     * @param args
     * @return
     * @throws Exception
     */
    public boolean updateTaskConstraintType(Context context, String[] args)
            throws Exception {


        try {

            // A fresh instance of the PROGRAM Task class; its id is set below before any read.
            Task task = (Task) DomainObject.newInstance(context,
                    DomainConstants.TYPE_TASK,
                    "PROGRAM");
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            String oid;
            String tcType; 
            Map paramMap = (HashMap) programMap.get("paramMap");
            Map requestMap = (HashMap) programMap.get("requestMap");

            // The select built by getTaskConstraints posts under the attribute name, so the chosen
            // range name is the first array element.
            String[] taskConstraintType =  (String[]) requestMap.get(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
            tcType = (String) taskConstraintType[0];
            oid = (String)paramMap.get("objectId");
            String[] strArrDate =  (String[]) requestMap.get("TaskConstraintDate_msvalue");
            String timeZone =  (String) requestMap.get("timeZone");
            // The client time zone must be numeric; a non-numeric value throws, and the outer
            // catch then drops the whole update.
            double iClientTimeOffset = Double.parseDouble(timeZone);
            Locale context_locale = context.getLocale();
            Map updateValues = new HashMap(2);
            // Both flags start as changed. The type flag is cleared only when a non-empty stored
            // type matches the posted one, ignoring case.
            boolean isTypeChanged = true;
            boolean isDateChanged = true;
            
            task.setId(oid);
            StringList slParams = new StringList();
            slParams.add(ProgramCentralConstants.SELECT_ATTRIBUTE_CONSTRAINT_DATE);
            slParams.add("attribute["+ProgramCentralConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE+"]");
            Map taskInfo = task.getInfo(context, slParams);
            String oldConstraintType = (String)taskInfo.get("attribute["+ProgramCentralConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE+"]");
            String oldConstraintDate = (String)taskInfo.get(ProgramCentralConstants.SELECT_ATTRIBUTE_CONSTRAINT_DATE);
            Date oldDate = null;
            Date newConstarintDate = null;
            
            if(ProgramCentralUtil.isNotNullString(oldConstraintType) && 
            		oldConstraintType.equalsIgnoreCase(tcType)){
            	isTypeChanged = false;
            }
            String projectSchedule = task.getProjectSchedule(context);
            // updateValues is filled only when the form posts a date field, and then with both
            // type and date. Without that field it stays empty and the check below writes nothing.
            if ((strArrDate != null) && (strArrDate.length >= 1)) {
                Date inputDate = null;
                String dateStr = eMatrixDateFormat
                        .getDateValue(context,
                                strArrDate[0],
                                timeZone,
                                context_locale);
                int displayDateFormat =  eMatrixDateFormat
                        .getEMatrixDisplayDateFormat();
                DateFormat df = DateFormat.getDateTimeInstance(displayDateFormat,
                		displayDateFormat,
                        context_locale);
                // Locale.US keeps parsing of the normalized eMatrix date string independent of the
                // user's locale.
                SimpleDateFormat sdfDateTime = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(),Locale.US);
                DateFormat dfDate = new SimpleDateFormat("MM/dd/yyyy");
                if (ProgramCentralUtil.isNotNullString(dateStr)) {
                	String dateStrWithTspace =  eMatrixDateFormat
                            .getFormattedInputDate(dateStr,
                            		iClientTimeOffset,
                                    context_locale);
                	inputDate=sdfDateTime.parse(dateStrWithTspace);
                	if(ProgramCentralUtil.isNotNullString(oldConstraintDate)) {
	                	// The stored date is parsed only when it is non-empty; otherwise oldDate
	                	// stays null.
	                	oldDate = dfDate.parse(oldConstraintDate);
                	}
	                // Both dates are parsed with the same MM/dd/yyyy pattern, so text after the
	                // leading date part is ignored. Two values that differ only in time of day
	                // count as unchanged.
	                newConstarintDate = dfDate.parse(dateStrWithTspace);
                }
                // The date counts as unchanged only when both dates are equal or both are absent.
                // A new date where none was stored, or a cleared date where one was stored, counts
                // as changed.
                if (newConstarintDate != null && oldDate != null) {
        			isDateChanged = newConstarintDate.compareTo(oldDate) == 0 ? false : true;
                } else if(newConstarintDate == null && oldDate == null){
        			isDateChanged = false;
                }
                
                if (isTypeChanged || isDateChanged) {
	                updateValues.put("constraintDate", inputDate);
	                updateValues.put("constraintType", tcType);
                }
            }
            // Dates are pushed only when the project schedule is empty or Auto. Any other schedule
            // mode leaves the task untouched.
            if((ProgramCentralUtil.isNullString(projectSchedule) || 
                "Auto".equalsIgnoreCase(projectSchedule)) && !updateValues.isEmpty()){
                Map taskList = new HashMap(1);
                taskList.put(oid, updateValues);
                Task.updateDates(context, taskList, true, false);
            }

        } catch (Exception e) {
            // Failures are only printed, and the method still returns true.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Does nothing and always returns true.
     * @param context
     * @param args
     * @return true
     * @throws Exception
     */
    public boolean updateTaskConstraintDate(Context context, String[] args)
            throws Exception {


        return true;
    }
}
