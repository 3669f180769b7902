create table if not exists t_tpo_declare_main_tsd (fid bigint primary key, fbillno varchar, forg bigint, fmodelid bigint,
    ftemplatetype varchar, ftaxsystem bigint, ftaxtype bigint, ftaxareagroup bigint, fdraftpurpose varchar,
    fbillstatus varchar, fskssqq date, fskssqz date, fcreatetime timestamp);
create table if not exists t_tpo_declare_detail_tsd (fentryid bigint, fcellnumber varchar, fvalue varchar);
create table if not exists t_gtcp_declare_payrefund (fentryid bigint primary key, fid bigint, fseq int, fdeclarestatus varchar,
    fdeclaredate date, fpayrefundstatus varchar, fpayrefunddate date, fbqybtse decimal(23, 2));
create table if not exists t_gtcp_taxorg (fid bigint primary key, forg bigint, ftaxationsys bigint, ftaxtype bigint, ftaxarea bigint,
    ftaxlimit varchar, fyearstart varchar, fenable varchar);
create table if not exists t_gtcp_provisionplan (fid bigint primary key, forg bigint, ftaxationsys bigint, ftaxtype bigint,
    ftaxarea bigint, fprovisionplan varchar, fstartdate date, fenddate date);
create table if not exists t_gtcp_versiontype (fid bigint primary key, ftaxcategory bigint);
