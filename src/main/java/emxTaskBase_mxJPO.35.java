import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.framework.ui.UITable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task
{

	protected static String invokeFromODTFile="";

	private StringList getFloat(Context context, String[] args, String floatType) throws Exception{
		Map programMap = (Map) JPO.unpackArgs(args);
		MapList objectList = (MapList) programMap.get("objectList");
		Map paramList = (Map) programMap.get("paramList");
		String selectedTable = (String)paramList.get("selectedTable");
		int objectListCount = objectList.size();
		String rootNode = (String)(((Map)objectList.get(0)).get("Root Node"));
		if(objectListCount==0 && "true".equalsIgnoreCase(rootNode))
			return new StringList("0.0");
		StringList stringList = new StringList(objectListCount);
		String objId = (String) paramList.get("parentOID");
		if(ProgramCentralUtil.isNullString(objId) || "PMCScheduleBaselineTable".equalsIgnoreCase(selectedTable))
			objId = (String) paramList.get("objectId");
		Map floatMap = new HashMap();
		if(ProgramCentralUtil.isNullString(objId))
			return stringList;
		DomainObject domainObject = DomainObject.newInstance(context ,objId);
		String palID = (String) domainObject.getInfo(context ,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		floatMap.putAll(ProjectSpace.getProjectFloatFromPAL(context, palID));
		String objectIds[] = new String[objectListCount];
		for (int j = 0; j < objectListCount; j++)
		{
			objectIds[j] = (String)(((Map)objectList.get(j)).get("id"));
		}
		StringList sL=new StringList(1);
		sL.add("physicalid");
		String invokeFrom = (String)programMap.get("invokeFrom");
		BusinessObjectWithSelectList bswsList = null;
		if("TestCase".equalsIgnoreCase(invokeFrom)){
			bswsList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, sL,true);
		}else{
			bswsList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, sL);
		}		
		
		String strTaskId = null;
		for(int k=0;k<objectListCount;k++)
		{
			BusinessObjectWithSelect bws = (BusinessObjectWithSelect)bswsList.getElement(k);
			strTaskId = (String)(bws.getSelectData("physicalid"));
			Object floatAttributes = floatMap.get(strTaskId);
			if (floatAttributes == null) {
				stringList.add("0.0");
			}
			else {
				StringList floatAttrList = FrameworkUtil.split((String)floatAttributes, "|");
				if ("TotalFloat".equalsIgnoreCase(floatType))
				{
					stringList.add((String)floatAttrList.get(0));
				}
				else if ("FreeFloat".equalsIgnoreCase(floatType))
				{
					stringList.add((String)floatAttrList.get(1));
				}
				else if ("CriticalTask".equalsIgnoreCase(floatType))
				{
				    if(floatAttrList.size() > 2){
				stringList.add((String)floatAttrList.get(2));
				    }else{
				    stringList.add("0.0");
				    }
				}
				else {
					stringList.add("0.0");
				}
			}
		}
		return stringList;
	}



	/**
	 * Get the total float value for WBS Tasks in string format.
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList
	 * @throws Exception if the operation fails
	 **/
	@com.matrixone.apps.framework.ui.ProgramCallable
	@SuppressWarnings("rawtypes")
	   public  StringList getTotalFloat (Context context, String[] args)
	        throws Exception
	    {
		return getFloat(context, args, "TotalFloat");
	    }


	/**
	 * Get the free float value for WBS Tasks in string format.
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList
	 * @throws Exception if the operation fails
	 **/
	@com.matrixone.apps.framework.ui.ProgramCallable
	@SuppressWarnings("rawtypes")
	   public  StringList getFreeFloat (Context context, String[] args)
	        throws Exception
	    {
		return getFloat(context, args, "FreeFloat");
	    }
	/**
	 * Gives critical task status for each tasks
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList
	 * @throws Exception if the operation fails
	 **/
	@com.matrixone.apps.framework.ui.ProgramCallable
	@SuppressWarnings("rawtypes")
         public StringList getOverallCriticalTaskStatus (Context context, String[] args)
                 throws Exception
         {
		 Map programMap = (Map) JPO.unpackArgs(args);
		 Map paramList = (Map)programMap.get("paramList");
		 String exportFormat = (String)paramList.get("exportFormat");
		 StringList criticalTaskList = getFloat(context, args, "CriticalTask");
		 int criticalTaskListSize = criticalTaskList.size();
		 StringList stringList = new StringList(criticalTaskListSize);
		 String criticalTask = "";

		 String imgPath = "<div style=\"background-image:url(../common/images/utilIcon16x16GenericAlert.png);width:16px;height:16px;margin:auto;\" title=\"Yes\"></div>";
		 for(int i=0;i<criticalTaskListSize;i++){
			 criticalTask = (String)criticalTaskList.get(i);
			 if("True".equalsIgnoreCase(criticalTask)){
				 if ("CSV".equalsIgnoreCase(exportFormat)||"HTML".equalsIgnoreCase(exportFormat)) {
					 stringList.add("TRUE");
				 }else{
					 stringList.add(imgPath);
				 }
			 }else{
				 stringList.add("");
			 }

		 }
		 return stringList;
         }
	/**
	 * Get the Parent Name.
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList - the parent column value of each row
	 * @throws Exception if the operation fails
	 */
	public StringList getImmediateParentColumnValue(Context context, String[] args) throws Exception{

		  Map programMap = (Map) JPO.unpackArgs(args);
		  MapList objectList = (MapList) programMap.get("objectList");
		  Map paramList = (Map)programMap.get("paramList");
		  String invokeFrom = (String)programMap.get("invokeFrom");
		  
		  String pagination=(String)paramList.get("pageSize");
		  
		  String exportFormat = (String)paramList.get("exportFormat");
		  boolean isPaginationEnabled=false;
		  if (pagination != null && !pagination.isEmpty()) {
			  isPaginationEnabled=true;
		   }
		  
 	      int iSize = objectList.size();
 	      StringList returnList = new StringList(iSize);
 	      String[] oids = new String [iSize];
 	      for(int i=0; i<iSize; i++){
			   Map map = (Map)objectList.get(i);
			   oids[i]=(String)map.get("id");
		  }
 	      StringList sl=new StringList(3);
 	      sl.add("to[Subtask].from.name");
 	     sl.add("to[Subtask].from.type");
 	     sl.add("to[Subtask].from.id");
 	      
 	      BusinessObjectWithSelectList bspList=null;
 		 if("TestCase".equalsIgnoreCase(invokeFrom)){
 			 bspList= ProgramCentralUtil.getObjectWithSelectList(context, oids, sl ,true);
 		 }else{
 			 bspList= ProgramCentralUtil.getObjectWithSelectList(context, oids, sl );
 		 }
 		 
 		 for(int i=0; i<iSize; i++){
			   BusinessObjectWithSelect bspItr=(BusinessObjectWithSelect)bspList.getElement(i);
			   String nameTempSB = (String)bspItr.getSelectData("to[Subtask].from.name");
			   if(ProgramCentralUtil.isNotNullString(nameTempSB)) {
			      nameTempSB = nameTempSB.replace("\u0007", ",");
			   }
			   String stParentTypeSB = (String)bspItr.getSelectData("to[Subtask].from.type");
			   String idTempSB=XSSUtil.encodeForURL(context, (String)bspItr.getSelectData("to[Subtask].from.id"));
               StringBuilder result = new StringBuilder();
               
               if ("CSV".equalsIgnoreCase(exportFormat)||"HTML".equalsIgnoreCase(exportFormat)) {
                      result.append(XSSUtil.encodeForXML(context, nameTempSB));     
               }else{
                      String strURL = "../common/emxNavigator.jsp?isPopup=false&amp;objectId=" + idTempSB;
                      String sAdminType = FrameworkUtil.getAliasForAdmin(context, "Type", stParentTypeSB, true);
                      String smallIcon = "";
                      try {
                            smallIcon = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon." + sAdminType);
                      }catch (Exception anyExe) {
                            smallIcon = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon."+"type_ProjectSpace");
                      }
                      StringBuilder imageHTML = new StringBuilder();
					  imageHTML
                              .append("<img src=\"../common/images/")
                              .append(smallIcon)
                              .append("\"/>")
                              .append(XSSUtil.encodeForXML(context, nameTempSB));
                      if(stParentTypeSB.equalsIgnoreCase(ProgramCentralConstants.TYPE_EXPERIMENT)){
                             result.append(imageHTML);
                      }
                      else {
                             result.append("<a ");
                             result.append(" href=\"" + strURL);
                             result.append("\" target=\"_blank\"");
                             result.append(" title=\"" + XSSUtil.encodeForXML(context, nameTempSB));
                             result.append("\">");
                             result.append(imageHTML);
                             result.append("</a>");
                      }
               }

			   returnList.add(result.toString());
		  }
 	     return returnList;
	}

        /**
         * This method is used to get the Task Parent Hierarchy for the object id
         *
         * @param context the eMatrix <code>Context</code> object
         * @param args holds the packed paramMap with the objectId
         * @returns the parent hierarchy, each entry with its tree menu
         * @throws Exception if operation fails
         */

        public static MapList getTaskParentHierarchy(Context context, String[] args) throws Exception
           {
                Map programMap = (Map)JPO.unpackArgs(args);
                Map paramMap = (Map)programMap.get("paramMap");
                String Parent_Obj_ID_for_Hier = (String)paramMap.get("objectId");

                String treeMenuPMC = PropertyUtil.getSchemaProperty(context,"PMCtype_TaskManagement");
                Task newTask = new Task(Parent_Obj_ID_for_Hier);

                MapList parentHierarchy = newTask.getParentHierarchy(context);

                int size = parentHierarchy.size();

                for(int i=0; i<size; i++)
                {
                        Map aMap = (Map)parentHierarchy.get(i);
                        aMap.put ("treeMenu", treeMenuPMC);
                }

                return parentHierarchy;
           }

	/**
	 * Gives WBS weightage columns value of each rows
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList
	 * @throws Exception if the operation fails
	*/
	@com.matrixone.apps.framework.ui.ProgramCallable
         public StringList getTaskWeightage (Context context, String[] args) throws Exception
         {
		 Map programMap = (Map) JPO.unpackArgs(args);
		 String invokeFrom = (String)programMap.get("invokeFrom");
		 MapList objectList = (MapList) programMap.get("objectList");
		 String strSubTaskSelectable = "to[" + ProgramCentralConstants.RELATIONSHIP_SUBTASK + "]." + ProgramCentralConstants.SELECT_TASKWEIGHTAGE;
		 int size = objectList.size();
		 StringList weightageList = new StringList(size);
		 String rootNode = (String)(((Map)objectList.get(0)).get("Root Node"));
		 if("true".equalsIgnoreCase(rootNode))
		 {
			 return new StringList("");
		 }
		 String strObjectID[] = new String[size];
		 for (int i = 0; i < size; i++)
		{
			Map inputDataMap = (Map) objectList.get(i);
			strObjectID[i] = (String)(inputDataMap.get("id"));//Fetching the Object IDs of all the objects to be expanded
		}

		 StringList sL=new StringList(1);
		 sL.add(strSubTaskSelectable);
		 sL.add(Task.SELECT_PARENT_ID);

		 BusinessObjectWithSelectList bSWSelectList=null;
		 if("TestCase".equalsIgnoreCase(invokeFrom)){
                  bSWSelectList = ProgramCentralUtil.getObjectWithSelectList(context, strObjectID, sL ,true);
		 } else{
                  bSWSelectList = ProgramCentralUtil.getObjectWithSelectList(context, strObjectID, sL);
		 }

		 for(int i=0;i<size;i++) {
			 BusinessObjectWithSelect bws=(BusinessObjectWithSelect)bSWSelectList.getElement(i);

		     StringList weightageList1 = bws.getSelectDataList(strSubTaskSelectable);
		     String weightage ="";
		     StringList parentId = bws.getSelectDataList(Task.SELECT_PARENT_ID);
			 String rootNode1 = (String)(((Map)objectList.get(i)).get("Root Node"));
			 String strID = (String)(((Map)objectList.get(i)).get("id[parent]"));
			 if(parentId != null && weightageList1 != null) {
				for(int j=0;j< parentId.size() && j< weightageList1.size() ;j++){
					if(((String)parentId.get(j)).equalsIgnoreCase(strID)){
							weightage = (String) weightageList1.get(j);
					}
				}
			 }
			 if(ProgramCentralUtil.isNotNullString(weightage)) {
				 weightageList.add(weightage);
			 }else {
				 if("true".equalsIgnoreCase(rootNode1))
				 {
					 weightageList.add("");
				 }else {
					 weightageList.add("0");
				 }
			 }
		 }
			return weightageList;
         }

	 /**
	 * Gives container setting for showing Weightage column in WBS Planning view table
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return Object
	 * @throws Exception if the operation fails
	*/
	
	@com.matrixone.apps.framework.ui.ProgramCallable
	public boolean showTaskWeightageColumn(Context context, String[] args)throws Exception {
		boolean weightageColumnSetting=false;
		try{
		    HashMap programMap = (HashMap) JPO.unpackArgs(args);
		    String projectId=(String)programMap.get("projectID");
		    if(projectId==null)
		    {
		    	projectId=(String)programMap.get("objectId");
		    }
		    String selectedTable=(String)programMap.get("selectedTable");
		    boolean isPlanTable=ProgramCentralUtil.isNotNullString(selectedTable) && selectedTable.contains("PMCWBSPlanningViewTable");
		    if(isPlanTable){
		      DomainObject proejctSpace = DomainObject.newInstance(context,projectId);
		      String completePercentageBasedON=(String) proejctSpace.getInfo(context,ProgramCentralConstants.SELECT_PERCENT_COMPLETE_BASED_ON);
		      if("Weightage".equalsIgnoreCase(completePercentageBasedON)){
		    	  weightageColumnSetting=true;
		      }				    	
		    }
		  }catch(Exception e){
			  weightageColumnSetting=false;
			  e.printStackTrace();
		  }
		  return weightageColumnSetting;
	  }

        /**
         * Make a cell editable in WBS planning table only if current state of object is not in
         * "Review" or "Complete" or "Root Node"
         * @param context the eMatrix <code>Context</code> object
         * @param args holds the input arguments
         * @return Object
         * @throws Exception if the operation fails
         */

	    @com.matrixone.apps.framework.ui.ProgramCallable
            public StringList isTaskWeightageCellEditable(Context context, String[] args)
                throws MatrixException
            {
                try {
                    StringList cellEditStatusList = new StringList();
                    Map programMap = (Map) JPO.unpackArgs(args);
                    String invokeFrom = (String)programMap.get("invokeFrom");
                    MapList objectList = (MapList) programMap.get("objectList");

                    int iSize = objectList.size();
                    String oids [] = new String[iSize];

                    for(int i=0; i<iSize; i++){
                          Map task=(Map)objectList.get(i);
                          oids[i]=(String)task.get("id");
                    }
                    StringList sl=new StringList(1);
                    sl.add("current");

                    BusinessObjectWithSelectList bObjSelectList=null;
                    if("TestCase".equalsIgnoreCase(invokeFrom)){
                          bObjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, sl ,true);
                    }else{
                          bObjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, sl );
                    }

                    for(int j=0; j<iSize; j++){
                         BusinessObjectWithSelect bobjctSelect=(BusinessObjectWithSelect)bObjSelectList.getElement(j);
                         String currentState = (String)bobjctSelect.getSelectData("current");
                         String rootNode = (String)(((Map)objectList.get(j)).get("Root Node"));

                         if(ProgramCentralConstants.STATE_PROJECT_SPACE_REVIEW.equalsIgnoreCase(currentState)
                              || ProgramCentralConstants.STATE_PROJECT_SPACE_COMPLETE.equalsIgnoreCase(currentState)
                              || "True".equalsIgnoreCase(rootNode))
                         {
                        	 cellEditStatusList.add("false");
                         }else {
                        	 cellEditStatusList.add("true");
                         }
                    }
                   return cellEditStatusList;
                }
                catch(Exception e) {
                    throw new MatrixException(e);
                }  

            }

        /***
         * Get the WBS indicator related icons in string format.
         * @param context the eMatrix <code>Context</code> object
         * @param args holds the input arguments
         * @return StringList
         * @throws Exception if the operation fails
         */
		    @SuppressWarnings("rawtypes")
         public StringList getWBSIndicatorIcons (Context context, String[] args) throws Exception {

                Map programMap = (Map) JPO.unpackArgs(args);
                Map paramList = (Map)programMap.get("paramList");
                MapList expandObjs = (MapList) programMap.get("objectList");
                invokeFromODTFile = (String)programMap.get("invokeFrom");
                String expandBelow = (String)paramList.get("emxExpandFilter");
                String exportFormat = (String)paramList.get("exportFormat");
                int iSize = expandObjs.size();
                StringList  sl = new StringList(iSize);
                String tempOS[] = new String[iSize];
                for(int i=0; i<iSize; i++){
                       Map hmTemp = (Map)expandObjs.get(i);
                       tempOS[i]=(String)hmTemp.get("id");
                 }

                 StringList sl1 = new StringList(2);
                 sl1.addElement("from[Passive Subtask]");
                 sl1.addElement("to[Passive Subtask].from.id");

                 String i18n_PassiveParentTooltip = EnoviaResourceBundle.getProperty(context,"ProgramCentral", "emxProgramCentral.PassiveSubtask.Tooltip.Parent", context.getSession().getLanguage());
                 String i18n_PassiveTooltip = EnoviaResourceBundle.getProperty(context,"ProgramCentral", "emxProgramCentral.PassiveSubtask.Tooltip", context.getSession().getLanguage());
                 StringBuilder sbParentIcon = new StringBuilder();
                 sbParentIcon.append("<img src=\"../common/images/Passive-16.png\"");
                 sbParentIcon.append(" alt=\"" + i18n_PassiveParentTooltip + "\"");
                 sbParentIcon.append(" title=\"" + i18n_PassiveParentTooltip + "");
                 sbParentIcon.append("\"/>");
                 StringBuilder sbIcon = new StringBuilder();
                 sbIcon.append("<img src=\"../common/images/Passive-16.png\"");
                 sbIcon.append(" alt=\"" + i18n_PassiveTooltip + "\"");
                 sbIcon.append(" title=\"" + i18n_PassiveTooltip + "");
                 sbIcon.append("\"/>");

                 BusinessObjectWithSelectList busselectList=null;
                 if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
                       busselectList = ProgramCentralUtil.getObjectWithSelectList(context, tempOS, sl1,true);
                 }else{
                       busselectList = ProgramCentralUtil.getObjectWithSelectList(context, tempOS, sl1);
                 }

                 Set<String> expandedObjs = new HashSet<String>(Arrays.asList(tempOS));
                 if("1".equalsIgnoreCase(expandBelow)){
                       for(int p=0; p<iSize; p++) {
                            expandedObjs.add((String)((Map)expandObjs.get(p)).get("id[parent]"));
                       }
                 }

                 for(int k=0; k<iSize; k++){
                       BusinessObjectWithSelect temp = (BusinessObjectWithSelect)busselectList.getElement(k);
                       String tempfromPassiveSubtask = (String)temp.getSelectData("from[Passive Subtask]");
                       StringList tempstToPassiveSubtask = temp.getSelectDataList("to[Passive Subtask].from.id");
                       boolean isPassiveLink = false;
                       if(tempstToPassiveSubtask != null) {
                           for (int m=0; m<tempstToPassiveSubtask.size(); m++){
                                if(expandedObjs.contains(tempstToPassiveSubtask.get(m))){
                                      isPassiveLink = true;
                                      break;
                                }
                           }
                       }
                       if ("CSV".equalsIgnoreCase(exportFormat) || "HTML".equalsIgnoreCase(exportFormat)) {
                           if("true".equalsIgnoreCase(tempfromPassiveSubtask)){
                               sl.addElement(i18n_PassiveParentTooltip);
                           }
                           else if(isPassiveLink){
                               sl.addElement(i18n_PassiveTooltip);
                           }
                           else {
                               sl.add("");
                           }

                       } else {
                            if("true".equalsIgnoreCase(tempfromPassiveSubtask)){
                                  sl.addElement(sbParentIcon.toString());
                            }
                            else if(isPassiveLink){
                                  sl.addElement(sbIcon.toString());
                            }
                            else {
                                  sl.add("");
                            }
                      }
                 }
                 return sl;
        }
    	/**
    	 * Makes the state cell editable unless the task is a summary task
    	 * or a gate in the review complete state.
    	 *
    	 * @param context the eMatrix <code>Context</code> object
    	 * @param args holds the packed objectList and invokeFrom
    	 * @return StringList containing true and false values.
    	 * @throws MatrixException if the operation fails
    	 */

    	@com.matrixone.apps.framework.ui.ProgramCallable
    	   public StringList isStateCellEditable(Context context, String[] args)
    	            throws MatrixException
    	        {
    		long startProcess=System.currentTimeMillis();
    	 		try
    	 		{
    	 			StringList returnList = new StringList();
    	 			HashMap programMap = (HashMap) JPO.unpackArgs(args);
    	 			MapList objectList = (MapList) programMap.get("objectList");
    	 			int obListSize = objectList.size();
                     String oids[] = new String[obListSize];

    	            for(int j=0;j<obListSize;j++)
    	            {
    	                 Map hmInstance=(Map)objectList.get(j);
    	                oids[j]=(String)hmInstance.get("id");
    	            }

    	           StringList sl2=new StringList();
    	           sl2.add(ProgramCentralConstants.SELECT_KINDOF_GATE);
    	           sl2.add("current");
    	           sl2.add(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);

        		   invokeFromODTFile = (String)programMap.get("invokeFrom");
        		   BusinessObjectWithSelectList busselectList=null;
        		   if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
        			  busselectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, sl2,false);
        		   }else{
        			  busselectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, sl2);
        		   }


    	              for(int k=0;k<obListSize;k++)
    	              {
    	            	  BusinessObjectWithSelect hmInstance=(BusinessObjectWithSelect)busselectList.getElement(k);
    	            	  String summaryTask = hmInstance.getSelectData(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);
                          String gateTask = hmInstance.getSelectData(ProgramCentralConstants.SELECT_KINDOF_GATE);
                          String status = (String)hmInstance.getSelectData("current");

                          if(!("true".equalsIgnoreCase(summaryTask)) && (!("true".equalsIgnoreCase(gateTask)) || !ProgramCentralConstants.STATE_PROJECT_REVIEW_COMPLETE.equalsIgnoreCase(status)))

                          {
                        	  returnList.add("true");
    	            	  }
                          else
                          {
                               returnList.add("false");
                          }
    	              }
                      DebugUtil.debug("Total time taken by isStateCellEditable()::"+(System.currentTimeMillis()-startProcess));
    	              return returnList;
    	            }
    	            catch(Exception e) {
    	                throw new MatrixException(e);
    	            }
    	        }
    /**
     * Selects columns for showing Fortcast view in WBS expanded viwe for forecast viwe table 
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the input arguments
     * @return MapList
    */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public MapList getPMCWBSForecastViewTable(Context context, String[] args) throws FrameworkException{
        MapList forecastModeViewList = new MapList();
        MapList sortedForecastViewList  = new MapList();
            try{
                UITable uiTable = new UITable();
                MapList columnsList = uiTable.getColumns(context, "PMCWBSViewTable",null);
                StringList columnNamesList = new StringList();
                columnNamesList.add("Name");
                columnNamesList.add("Type");
                columnNamesList.add("ID");
                columnNamesList.add("Dependency");
                columnNamesList.add("Complete");
                columnNamesList.add("PhaseEstimatedDuration");
                columnNamesList.add("PhaseEstimatedStartDate");
                columnNamesList.add("PhaseEstimatedEndDate");
                columnNamesList.add("PhaseActualDuration");
                columnNamesList.add("PhaseActualStartDate");
                columnNamesList.add("PhaseActualEndDate");
                columnNamesList.add("ForecastDuration");
                columnNamesList.add("ForecastStartDate");
                columnNamesList.add("ForecastFinishDate");
                
                Map programMap  = (HashMap) JPO.unpackArgs(args);
                HashMap requestMap      = (HashMap) programMap.get("requestMap");
                String projectSpaceId = (String) requestMap.get("objectId");
                String forecastCalculatedDate="";
                if(ProgramCentralUtil.isNotNullString(projectSpaceId)){
                	StringList selectable = new StringList(ProgramCentralConstants.SELECT_ATTRIBUTE_FORECAST_CALCULATED_ON);
                	BusinessObjectWithSelectList projectSpaceList = ProgramCentralUtil.getObjectWithSelectList(context, new String[]{projectSpaceId},selectable,true);  
                	forecastCalculatedDate = ((BusinessObjectWithSelect)projectSpaceList.getElement(0)).getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_FORECAST_CALCULATED_ON);
                	Locale locale = (java.util.Locale) requestMap.get("localeObj");
                	double clientTimeZone = Task.parseToDouble((String)requestMap.get("timeZone"));
                	int displayFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
                    DateFormat dateFormat = DateFormat.getDateTimeInstance(displayFormat, displayFormat, locale);
                	forecastCalculatedDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, forecastCalculatedDate,true,displayFormat,clientTimeZone,locale);                	
                } 
                
                String strLanguage = context.getSession().getLanguage();
                StringList slFloat = new StringList();
           	     String i18nForecast =  EnoviaResourceBundle.getProperty(context,"ProgramCentral",
                           "emxProgramCentral.Common.Forecast", strLanguage);
           		String i18nUpdatedon =  EnoviaResourceBundle.getProperty(context,"ProgramCentral",
                           "emxProgramCentral.Schedule.Float.Updated", strLanguage);
                Map returnMap;
                        for (Iterator itercolumnsList = columnsList.iterator(); itercolumnsList.hasNext();) {

                            returnMap = (Map) itercolumnsList.next();
                            String itercolName=(String)(returnMap).get("name");
                            if(columnNamesList.contains(itercolName))
                            {
                                forecastModeViewList.add(returnMap);
                            }                            
                            if("ForecastDuration".equalsIgnoreCase(itercolName) || "ForecastStartDate".equalsIgnoreCase(itercolName) || "ForecastFinishDate".equalsIgnoreCase(itercolName)) {
                            	final Map tempsettings = (Map) returnMap.get("settings");
                            	tempsettings.put("Group Header", i18nForecast + " (" + i18nUpdatedon + " : " + forecastCalculatedDate + " )" );
                            	returnMap.put("settings", tempsettings);
                            }
                        }
                        
            }catch (Exception e){
                    e.printStackTrace();
            }
            return forecastModeViewList;
    }

    /**
	 * Gives container setting for showing Forecast columns in WBS Planning view table
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return Object
	 * @throws Exception if the operation fails
	*/
	
	@com.matrixone.apps.framework.ui.ProgramCallable
	public boolean isForecastView(Context context, String[] args)throws Exception {
		boolean isForecastView=false;
		try{
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
		    String selectedTable=(String)programMap.get("selectedTable");
		    if(ProgramCentralUtil.isNotNullString(selectedTable) && selectedTable.contains("PMCWBSForecastViewTable")){
		    	isForecastView=true;
		    }
	 	}catch(Exception e){
			  isForecastView=false;
			  e.printStackTrace();
		 }
		 return isForecastView;
	  }
	  
}
