// Plain stand-in for the host's Financials: the names of the cost and benefit interval attributes.
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.PropertyUtil;

public class Financials extends DomainObject {
    public static final String ATTRIBUTE_COST_INTERVAL_START_DATE = PropertyUtil.getSchemaProperty("attribute_CostIntervalStartDate");
    public static final String ATTRIBUTE_COST_INTERVAL_END_DATE = PropertyUtil.getSchemaProperty("attribute_CostIntervalEndDate");
    public static final String ATTRIBUTE_BENEFIT_INTERVAL_START_DATE = PropertyUtil.getSchemaProperty("attribute_BenefitIntervalStartDate");
    public static final String ATTRIBUTE_BENEFIT_INTERVAL_END_DATE = PropertyUtil.getSchemaProperty("attribute_BenefitIntervalEndDate");
}
